package com.tds.AndAppCMS.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.tds.AndAppCMS.helpers.ActivityHelper;
import com.tds.AndAppCMS.helpers.DataBaseHelper;

import de.dralanex.usedom.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EntityMapViewActivity extends MapActivity implements View.OnClickListener{
	

	/**
	 * Extra keys. The id is bound as the SQL parameter, and the type "categories" selects the
	 * category join while any other type selects a lookup by item uid.
	 */
	public static final String   	INTENT_KEY_ENTITY_ID = "__entityid_";
	public static final String   	INTENT_KEY_ENTITY_TYPE = "__entitytype_";
	public static final String   	INTENT_KEY_HTML_FILE_NAME = "__htmlfilename_";


	/**
	 * Assigned in onCreate before campingPlacesOnMap reads it.
	 */
	MapView mapView = null;
	
	String mRootObjectName = null;
	String mSubObjectName = null;
	String mEntityId = null;
	String mEntityType = null;
	

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entitymapviewactivity);
        
        // Both extras are needed, because campingPlacesOnMap calls equals on mEntityType and binds
        // mEntityId as the query argument.
        mEntityId = getIntent().getStringExtra(INTENT_KEY_ENTITY_ID);
        mEntityType = getIntent().getStringExtra(INTENT_KEY_ENTITY_TYPE);

        mapView = (MapView) findViewById(R.id.mapview);
        mapView.setBuiltInZoomControls(true);
        // This zoom level stays if no point gives a bounding box.
        mapView.getController().setZoom(10);
        
		// Must run after mapView is assigned, since it adds its overlay to it.
		campingPlacesOnMap();
    }
    
    @Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this; false tells it no route is drawn.
		return false;
	}
    
    /**
     * Not called from onCreate. It subscribes a BVCDMapGeoUpdateHandler, built with the map
     * controller, to GPS updates and adds an overlay that pans to the first fix.
     */
    public void currentPositionOnMap() {
        MapController mapController = mapView.getController();
        LocationManager locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
       
        // Minimum time 10*60*1000 = 600000 ms (10 minutes) and minimum distance 3000 m between
        // updates.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,10*60*1000,3000,new BVCDMapGeoUpdateHandler(mapController));
       
        MyLocationOverlay locationOverlay = new MyLocationOverlay(this, mapView);
        locationOverlay.enableMyLocation();
        // runOnFirstFix runs the runnable once a position is known; animateTo then centres the map
        // on it.
        locationOverlay.runOnFirstFix(new Runnable() {
            @Override
            public void run() {
                    mapView.getController().animateTo(locationOverlay.getMyLocation());
            }
      });
    mapView.getOverlays().add(locationOverlay);
    }

    
    public void campingPlacesOnMap() {
        /* get last known location from device */
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);

        /* Loop over the array backwards, and if you get an accurate location, then break out the loop*/
        Location l = null;

        // Walks the enabled providers from last to first and keeps the first non-null last-known
        // location.
        for (int i=providers.size()-1; i>=0; i--) {
                l = lm.getLastKnownLocation(providers.get(i));
                if (l != null) break;
        }
        
        List<Overlay> mapOverlays = mapView.getOverlays();
        Drawable drawable = this.getResources().getDrawable(R.drawable.pin);

        // One overlay collects every pin; it is added to the map only after the loop.
        BVCDMapItemizedOverlay itemizedOverlay = new BVCDMapItemizedOverlay(drawable, mapView);
        
        DataBaseHelper dbHelper = new DataBaseHelper(this);
		
		try {
			// The database is created, then opened, before getReadableDatabase. An IOException
			// becomes an Error, and an SQLException is rethrown unchanged.
			dbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		
		try {
			dbHelper.openDataBase();
		}catch(SQLException sqle){
			throw sqle;
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String query = null;
		if (mEntityType.equals("categories")) {
			query = "SELECT uid,name,address,latitude,longitude FROM Items i INNER JOIN ItemsToCategory c ON i.uid=c.itemID WHERE c.catID=?";
		} else {
			query = "SELECT uid,name,address,latitude,longitude FROM Items WHERE uid=?";
		}
    	
		// mEntityId fills the ? placeholder instead of being spliced into the SQL text.
		Cursor c = db.rawQuery(query, new String[] { mEntityId });
		
		// Moves to the first row when there is one; an empty result skips the loop.
		if (c.getCount() != 0) c.moveToNext();
		
		// The bounds start inverted (lower above higher), so each counted point pulls them towards
		// itself. While no point counts, lowerLatitude stays above higherLatitude.
		int lowerLatitude = 81000000;
		int higherLatitude = -81000000;
		int leftLongitude = 181000000;
		int rightLongitude = -181000000;

		// The condition only excludes an empty cursor; the loop ends through the break on the last
		// row.
		while (c.getCount() != 0 ) {
			Integer id = c.getInt(0);
			String name = c.getString(1);
			String address = c.getString(2);  
			Double latitude = c.getDouble(3);
	        Double longitude = c.getDouble(4);
	        // Degrees become integer microdegrees for GeoPoint, e.g. 54.1 → 54100000; the cast
	        // truncates toward zero.
	        Integer lat = (int)(latitude * 1000000);
            Integer lon = (int)(longitude * 1000000);
            GeoPoint point = new GeoPoint(lat, lon);
            OverlayItem overlayItem = new OverlayItem (point, name, address);
            // A point with latitude or longitude 0 still gets a pin but is left out of the
            // bounding box.
            if (lat != 0 && lon != 0) {
            	if (lowerLatitude > lat) { lowerLatitude = lat; }
            	if (higherLatitude < lat) { higherLatitude = lat; }
            	if (leftLongitude > lon) { leftLongitude = lon; }
            	if (rightLongitude < lon) { rightLongitude = lon; }
            }
            
            String url = "entity://items["+id+"]";
            
            itemizedOverlay.addOverlay(overlayItem, url);
            // Checked before moveToNext, so the cursor is never advanced past its last row.
            if (c.isLast()) {
        		// This pan is replaced by the centring on the bounding box after the loop, if any
        		// point counted.
        		mapView.getController().animateTo(point);
            	break;
            }
            c.moveToNext();
		}
		c.close();
		db.close();
		
		//Display the whole geographical area that our points span  
		MapController mapController = mapView.getController();
		// E.g. latitudes 54000000 and 54200000 give a span of 200000 and a centre of 54100000. If
		// no point counted, the zoom and the pan to the last pin stay.
		if (lowerLatitude <= higherLatitude) {
			// zoomToSpan takes the latitude and longitude spans in microdegrees.
			mapController.zoomToSpan(higherLatitude-lowerLatitude, rightLongitude-leftLongitude);
			mapController.animateTo(new GeoPoint((higherLatitude+lowerLatitude)/2, (rightLongitude+leftLongitude)/2));
		}
		 
        mapOverlays.add(itemizedOverlay);
    }

	
	/**
	 * The view's tag must be a String. Branches are tested in order and the first matching prefix
	 * wins; the last four branches all send ACTION_VIEW with the URL.
	 */
	public void onClick(View v) {
		String sURL = (String)v.getTag();
		
		String entityToken = "entity://";
		String telToken = "tel:";
		String webToken = "http://";
		String websToken = "https://";
		String mailtoToken = "mailto:";
		String geoToken = "geo:";
		String videoToken = "video:";
		
		if (sURL.startsWith(entityToken)) {
			ActivityHelper.displayEntityFromURL(sURL, this);
		} else if (sURL.startsWith("gallery://")) {
			// Passes an empty picture list; GalleryActivity's onCreate as shown lists its Gallery
			// asset folder instead of reading this extra.
			Intent i = new Intent().setClass(this, GalleryActivity.class);

			ArrayList<String> pics = new ArrayList<String>(); 
			i.putExtra(GalleryActivity.INTENT_KEY_PICTURE_LIST, pics);
			startActivity(i);
		} else if (sURL.startsWith("impressum://")) {
			// The special scheme names map to bundled HTML pages: impressum → agb.htm, weather →
			// weather.htm, event → rss.htm, welcome → welcome.htm.
			ActivityHelper.startSpecialViewActivity(this, "agb.htm");
		} else if (sURL.startsWith("weather://")) {
			ActivityHelper.startSpecialViewActivity(this, "weather.htm");
		} else if (sURL.startsWith("event://")) {
			ActivityHelper.startSpecialViewActivity(this, "rss.htm");
		} else if (sURL.startsWith("welcome://")) {
			ActivityHelper.startSpecialViewActivity(this, "welcome.htm");
		} else if (sURL.startsWith("search://")) {
			ActivityHelper.startSearchActivity(this);
		} else if (sURL.startsWith(telToken)) {
			//at the moment we assume this is a phone number
			Intent dial =  new Intent(Intent.ACTION_DIAL, Uri.parse(sURL));
			startActivity(dial);
		} else if (sURL.startsWith(videoToken)) {
			//video links always open a fixed YouTube video
			Intent goWeb =  new Intent(Intent.ACTION_VIEW, Uri.parse(webToken+"www.youtube.com/watch?v=XN_10vas7mg"));
			startActivity(goWeb);
		} else if ((sURL.startsWith(webToken)) || (sURL.startsWith(websToken))) {
			//Invokes standard android browser
			Intent goWeb =  new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(goWeb);
		} else if (sURL.startsWith(mailtoToken)) {
			Intent email =  new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(email); 
		} else if (sURL.startsWith(geoToken)) {
			Intent geo =  new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(geo);
		} else {
			//simply try to use this for other token
			Intent geo =  new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(geo);
		}
		
	}

}
