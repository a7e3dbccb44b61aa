/*
 * Shows a bundled HTML page in the inherited web view and sends link taps on to other activities
 * or system apps. onCreate hides the splash image and reads the file name, entity id and entity
 * type from the starting intent. It then loads the asset from the folder for the current language.
 * The entity id and type stay in fields so the options menu can query the database for matching
 * items and pass them on to the map screen. Every link that reaches loadUrlOverWrite is dispatched
 * by its scheme prefix.
 */
package com.tds.AndAppCMS.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.tds.AndAppCMS.helpers.ActivityHelper;
import com.tds.AndAppCMS.helpers.AssetHelper;
import com.tds.AndAppCMS.helpers.DataBaseHelper;
import com.tds.generic.activities.BaseHtmlViewActivity;

import de.dralanex.usedom.R;

import java.io.IOException;

public class HtmlViewActivity extends BaseHtmlViewActivity {
	
	/**
	 * The same extra keys are put on the intent for the map activity, so it reads them back under
	 * these names.
	 */
	public static final String INTENT_KEY_ENTITY_ID="__entityid_";
	public static final String INTENT_KEY_ENTITY_TYPE="__entitytype_";
	
	private String mEntityId=null;
	private String mEntityType=null;
	
	public static final String INTENT_KEY_HTML_FILE_NAME="__htmlfilename_";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ImageView iView=(ImageView)findViewById(R.id.initialSplash); 
		iView.setVisibility(View.GONE);

		// get the file name to display from the calling activity
		String sHTMLFileName=getIntent().getStringExtra(INTENT_KEY_HTML_FILE_NAME);
		mEntityId=getIntent().getStringExtra(INTENT_KEY_ENTITY_ID);
		mEntityType=getIntent().getStringExtra(INTENT_KEY_ENTITY_TYPE);
		
		// get the current language prefix
		String sLang=ActivityHelper.getCurrentLanguagePrefix(this);
		
		// The asset path is the language prefix, a slash and the file name, so prefix en with file
		// about.htm reads en/about.htm.
		String html=AssetHelper.GetContentAsStringFromAsset(sLang+"/"+sHTMLFileName, this);
		
		setWebViewContent(html);
		
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The menu is chosen each time it is built, and the map option appears only when the
        // database has at least one item for the current entity.
        if(areTherePOIsToShowOnMapInCurrentId())
        {
        	inflater.inflate(R.menu.mainmenuwithmapoption, menu);
        }
        else
        {
        	inflater.inflate(R.menu.mainmenu, menu);
        }
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRet=true;
        switch (item.getItemId()) {
	        case R.id.item_mapview:
	        {
	        	Intent i = new Intent().setClass(this, EntityMapViewActivity.class);
	        	i.putExtra(INTENT_KEY_ENTITY_ID, mEntityId);
	        	i.putExtra(INTENT_KEY_ENTITY_TYPE, mEntityType);
	        	startActivity(i);
	        	break;
	        }
	        case R.id.item_impressum:
	        {
                ActivityHelper.startSpecialViewActivity(this,"agb.htm");
                break;
	        }
	        default:
	        	bRet=super.onOptionsItemSelected(item);
        }
        return bRet;
    }
    
	/**
	 * Returns true when the query yields a row. For type categories with id 12, it looks for any
	 * item linked to category 12 through ItemsToCategory. For any other type, it checks for an
	 * item whose uid is 12. LIMIT 1 keeps the count at zero or one.
	 */
	private boolean areTherePOIsToShowOnMapInCurrentId()
	{
		DataBaseHelper dbHelper=new DataBaseHelper(this);
		try {
			// The database must be created before it is opened, and a failure here ends in an
			// Error rather than a false result.
			dbHelper.createDataBase();
		}catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			dbHelper.openDataBase();
		}catch(SQLException sqle){
			throw sqle;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		boolean ret=false;
		
		String sQry="";
		if(mEntityType.equals("categories"))
			sQry="SELECT uid FROM Items i INNER JOIN ItemsToCategory c ON i.uid=c.itemID WHERE c.catID=? LIMIT 1";
		else
			sQry="SELECT uid FROM Items WHERE uid=? LIMIT 1";
		Cursor c = db.rawQuery(sQry,new String[]{String.valueOf(mEntityId)});

		if(c.getCount()!=0)
			ret=true;
		
		c.close();
		db.close();
		return ret;
	}

	@Override
	protected boolean loadUrlOverWrite(String sURL) {

		String entityToken="entity://";
		String telToken="tel:";
		String webToken="http://";
		String websToken="https://";
		String mailtoToken="mailto:";
		String geoToken="geo:";
		
		// Links with the entity scheme are resolved inside the app, and tel links open the dialer
		// with the number filled in. Every other link, whether it matches a listed prefix or not,
		// goes to the system as a view intent.
		if(sURL.startsWith(entityToken))
			ActivityHelper.displayEntityFromURL(sURL, this);
		else if(sURL.startsWith(telToken))
		{
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(sURL));
			startActivity(intent);
		}
		else if(sURL.startsWith(webToken)||sURL.startsWith(websToken))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(sURL));
			startActivity(intent);
		}
		else if(sURL.startsWith(mailtoToken))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(sURL));
			startActivity(intent);
		}
		else if(sURL.startsWith(geoToken))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(sURL));
			startActivity(intent);
		}
		else // hand anything else to the system
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(intent);
		}
		return true;
	}
	
}
