package com.tds.AndAppCMS.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tds.AndAppCMS.controllers.DataController;
import com.tds.AndAppCMS.controllers.NavigationStack;
import com.tds.AndAppCMS.helpers.ActivityHelper;
import com.tds.AndAppCMS.models.Entity;
import com.tds.AndAppCMS.models.EntityDisplayType;
import com.tds.AndAppCMS.models.NavigationStackItem;
import com.tds.AndAppCMS.renderer.EntityHTMLRenderer;
import com.tds.generic.activities.BaseHtmlViewActivity;
import com.tds.generic.helpers.ViewHelper;

import de.dralanex.usedom.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EntityViewActivity extends BaseHtmlViewActivity implements View.OnClickListener {
	
	/**
	 * Extra keys read in onCreate. The root name must resolve to an entity, and only the value
	 * "Standalone" changes the default Root display type.
	 */
	public static final String   	INTENT_KEY_ROOT_OBJECT_NAME = "__root_";
	public static final String   	INTENT_KEY_SUB_OBJECT_NAME = "__sub_";
	public static final String   	INTENT_KEY_SUB_OBJECT_ID = "__id_";
	public static final String   	INTENT_KEY_DEFAULT_TITLE = "__title_";
	public static final String   	INTENT_KEY_DEFAULT_DISPLAYTYPE = "__displayType_";

	/**
	 * Last HTML produced by the renderer.
	 */
	String mCurrentHTML;

	private EntityHTMLRenderer renderer = null;

		
	/**
	 * Each entity presented by onCreate or onClick is pushed here, and the back key pops it. The
	 * menu's map action reads the top item.
	 */
	private NavigationStack navStack = null;
	/**
	 * Created in updateBanner just before getBannerForRootAndEntityType draws from it.
	 */
	private Random randomGenerator = null;

	String mRootObjectName = null;
	String mSubObjectName = null;
	String mSubCurrentId = null;
	String mCurrentTitleBarTitle = null;
	String mDefaultTitleBarTitle;
	
	/**
	 * A null or empty title is replaced by the default title, which is also stored in the field.
	 */
	public String getCurrentTitleBarTitle() {
		if (mCurrentTitleBarTitle == null || mCurrentTitleBarTitle.length() == 0) {
			mCurrentTitleBarTitle = mDefaultTitleBarTitle;
		}
		return mCurrentTitleBarTitle;
	}

	/**
	 * The parameter shadows the field, so the fallback rewrites only the argument. The title goes
	 * to the main activity held by DataController, not to this activity.
	 */
	public void setCurrentTitleBarTitle(String mCurrentTitleBarTitle) {
		
		if (mCurrentTitleBarTitle == null || mCurrentTitleBarTitle.length() == 0) {
			mCurrentTitleBarTitle = mDefaultTitleBarTitle;
		}

		DataController.instance().getMainActivity().setTitle(mCurrentTitleBarTitle);
		this.mCurrentTitleBarTitle = mCurrentTitleBarTitle;
	}


	/**
	 * Set by presentEntity and played by onPageFinishedLoadingCallback once the page has loaded.
	 */
	Animation mNextAnimation = null;
	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	private final Handler myHandler = new Handler();

	private Animation mSlideInAnimation = null;
	private Animation mSlideOutAnimation = null;
	private Animation mPopOutAnimation = null;
	

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Hides the splash image that the inherited layout contains.
		ImageView imageView  = (ImageView) findViewById(R.id.initialSplash);
		imageView.setVisibility(View.GONE);

        mRootObjectName = getIntent().getStringExtra(INTENT_KEY_ROOT_OBJECT_NAME);
        mSubObjectName = getIntent().getStringExtra(INTENT_KEY_SUB_OBJECT_NAME);
        
        mDefaultTitleBarTitle = getIntent().getStringExtra(INTENT_KEY_DEFAULT_TITLE);
        
        mSubCurrentId = getIntent().getStringExtra(INTENT_KEY_SUB_OBJECT_ID);
        
        // Any value other than "Standalone", including a missing one, leaves the type as Root.
        String displayTypString = getIntent().getStringExtra(INTENT_KEY_DEFAULT_DISPLAYTYPE);
        EntityDisplayType displayTyp = EntityDisplayType.Root;
        if (displayTypString != null) {
        	if (displayTypString.equals("Standalone")) {
        		displayTyp = EntityDisplayType.Standalone;
        	}
        }
        
        // Runs before the renderer exists, so only the default title can be shown here.
        setCurrentTitleBarTitle(mDefaultTitleBarTitle);

        renderer = new EntityHTMLRenderer();
        renderer.setContext(this);

        navStack = new NavigationStack();
        
        // Root entity by name, then the child named by the sub extra, then, if an id was passed,
        // that child's child. A missing child leaves nothing to show.
        Entity rootEntity = DataController.instance().getRootEntity(mRootObjectName);
        Entity presentEntity = rootEntity.getChildEntity(mSubObjectName);
        // An empty id string counts as no id, and the sub entity itself is shown.
        if (presentEntity != null && mSubCurrentId != null && mSubCurrentId.length() != 0) {
        	presentEntity = presentEntity.getChildEntity(mSubCurrentId);
        }

        if (presentEntity != null) {
        	// E.g. previewImageName "beach.jpg" gives the asset path
        	// "picture_cache/Categories/Large_beach.jpg".
        	String sBannerPicture = "picture_cache/Categories/Large_" + presentEntity.valueForKey("previewImageName", String.class);
        	setBannerImageFileNameAndUpdateBanner(sBannerPicture);
        	
        	NavigationStackItem navItem = new NavigationStackItem();
        	navItem.setEntity(presentEntity);
        	navItem.setDisplayType(displayTyp);
        	// Pushed before rendering, so this first entity forms the bottom of the stack.
        	navStack.pushItem(navItem);
	        presentEntity(presentEntity, displayTyp, null);
        }
     }
    

	/**
	 * Loads the banner from assets and stretches it to the screen width, keeping its aspect ratio;
	 * the view is hidden when the image can't be read.
	 */
	private void setBannerImageFileNameAndUpdateBanner(String sFileName) {
		ImageView imageView = (ImageView) findViewById(R.id.imageView_Banner);
		
		if (sFileName == null) {
			imageView.setVisibility(View.GONE);
		}
		
		Drawable d = null;
		try {
			InputStream is = getAssets().open(sFileName);
			d = Drawable.createFromStream(is, null);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (d != null) {
			DisplayMetrics metrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    int  nScreenWidth = metrics.widthPixels;

		    int  nPicOriginHeight = d.getIntrinsicHeight();
		    int  nPicOriginWidth = d.getIntrinsicWidth();
		    
		    // E.g. a 1080 px wide screen and a 540×200 picture give a factor of 2.0 and a fitted
		    // height of 400.
		    double scaleFactor = ((double)nScreenWidth / (double)nPicOriginWidth);
		    
		    double dPicFitHeight = ((double) nPicOriginHeight * scaleFactor);
		    
		    imageView.setImageDrawable(d);
		    //on small screens let the image view adjust its bounds so all buttons stay
		    //visible
		    if (metrics.heightPixels < 700) {
		    	imageView.setAdjustViewBounds(true);
		    }
		    // Equal minimum and maximum pin the view to the scaled size; the cast truncates the
		    // height.
		    imageView.setMinimumHeight((int)dPicFitHeight);
		    imageView.setMaxHeight((int)dPicFitHeight);
		    imageView.setMinimumWidth(nScreenWidth);
		    imageView.setMaxWidth(nScreenWidth);
		    
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}
	

	/**
	 * Picks a random banner-ad entity and shows its preview image, tagging the view so a tap opens
	 * that entity.
	 */
	private void updateBanner() {
		randomGenerator = new Random();
		
		/****************************************
		 * Navigation menu banner
		 ****************************************/
		Entity eBanner = getBannerForRootAndEntityType(mRootObjectName, mSubObjectName);
		ImageView imageView = (ImageView) findViewById(R.id.imageView_Banner);

		if (eBanner != null && imageView != null) {
			
			// The Entity tag is what onClick checks for; it then pushes and presents this entity.
			imageView.setTag(eBanner);
			imageView.setOnClickListener(this);
			
			//get field where preview image name is stored
			String sBanner = eBanner.valueForKey("previewImageName", String.class);

			//check if we could find an image name
			if (sBanner != null && sBanner.length() != 0) {
				Drawable img = DataController.instance().getDrawable(sBanner);
				if (img != null) {
					//set image to image view
					imageView.setImageDrawable(img);
					imageView.setVisibility(View.VISIBLE);
				} else {
					imageView.setVisibility(View.GONE);
				}
			} else {
				imageView.setVisibility(View.GONE);
			}
		} else {
			imageView.setVisibility(View.GONE);
		}

	}
	

	/**
	 * Looks up the root by mRootObjectName, then its child of the same name, then that child's
	 * "ads" entries named after the type plus "_banner".
	 */
	private Entity getBannerForRootAndEntityType(String sRootObject,
			String sEntityType) {
		//get root entity
		Entity entity = null;
		Entity eItem = DataController.instance().getRootEntity(mRootObjectName);
		if (eItem != null) {
			Entity eSubItem = eItem.getChildEntity(mRootObjectName);
			if (eSubItem != null) {
				Object o = DataController.instance()
						.getChildEntitiesOfEntityByName(mRootObjectName, eSubItem,
								sEntityType + "_banner", "ads");
				// instanceof is false for null, so a missing or non-list result returns null.
				if (o instanceof ArrayList) {
					ArrayList<Entity> list = (ArrayList<Entity>) o;
					if (list != null && list.size() != 0) {
						// select a random banner
						int index = randomGenerator.nextInt(list.size());
						entity = list.get(index);
					}
				}
			}
		}
		return entity;
	}



    
    @Override
    public void onResume() {
    	// Re-applies the title to the shared main activity, since another instance started from a
    	// link sets its own title there.
    	setCurrentTitleBarTitle(getCurrentTitleBarTitle());
    	super.onResume();
    }

	@Override
	protected void onPageFinishedLoadingCallback() {
		// The same animation stays stored until presentEntity replaces it.
		if (mNextAnimation != null) {
        	myHandler.post(new Runnable() {
				public void run() {
			    	getWebView().startAnimation(mNextAnimation);
					}
				});
		}
	}

	/**
	 * Renders the entity, updates the title, loads the HTML into the web view, and leaves the
	 * animation for the page-finished callback.
	 */
	private void presentEntity(Entity entity, EntityDisplayType type, Animation animation) {
		//render HTML from entity and display type
        String sHTML = renderer.render(entity, type);
        
        //store HTML in window
        mCurrentHTML = sHTML;
    	
    	// Read after render, so the title matches this entity; an empty title falls back to the
    	// default.
    	setCurrentTitleBarTitle(renderer.getCurrentTitleBarTitle());

        //Set content of WebView
        setWebViewContent(mCurrentHTML);
       
        mNextAnimation = animation;
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d(getClass().getName(), "back button pressed");
			
			// Drops the top entry and shows the one below. If currentItem returns null, the key
			// goes to the superclass handler.
			navStack.popItem();
			NavigationStackItem item = navStack.currentItem();

			if (item != null) {
				// Info entries play the pop-out animation; all other types play the slide-out
				// animation.
				if (item.getDisplayType() == EntityDisplayType.Info) {
					presentEntity(item.getEntity(), item.getDisplayType(), mPopOutAnimation);
				} else {
					presentEntity(item.getEntity(), item.getDisplayType(), mSlideOutAnimation);
				}
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mainmenu, menu);
        
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.item_impressum:
    		ActivityHelper.startSpecialViewActivity(this, "agb.htm");
            return true;

        case R.id.item_mapview:
        	// The top item must exist. Its uid and _DataType_ become the map's id and type; the
        	// type "categories" maps every item in that category.
        	Entity shown = navStack.currentItem().getEntity();
        	Intent i = new Intent().setClass(this, EntityMapViewActivity.class);
        	i.putExtra(EntityMapViewActivity.INTENT_KEY_ENTITY_ID, shown.valueForKey("uid", String.class));
        	i.putExtra(EntityMapViewActivity.INTENT_KEY_ENTITY_TYPE, shown.valueForKey("_DataType_", String.class));
        	startActivity(i);
            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }




    private String getEntityIdFromURL(String sURL) {
    	String sId = null;
    	
    	String entityToken = "entity://";
    	String url = sURL.substring(entityToken.length());

		String[] parts = url.split("/");
		
		Entity currentEntity = DataController.instance().getRootEntity(mRootObjectName);

		//try to map URL to Entity element
		for (String part : parts) {
			if (part.contains("[") || part.contains("]")) {
				// The whole segment must be letters followed by digits in brackets. E.g.
				// "items[42]" gives groups "items" and "42", while "items[x]" fails and is
				// skipped.
				Pattern p = Pattern.compile("^([a-zA-Z]*)\\[([0-9]*)\\]");
				Matcher m = p.matcher(part);
				if (m.matches()) {
					String groupName = m.group(1);
					String childID = m.group(2);
					// Each segment takes two steps: the child named by the group, then that
					// child's child named by the id. Either miss returns null.
					currentEntity = currentEntity.getChildEntity(groupName);
					if (currentEntity == null) {
						return null;
					}
					currentEntity = currentEntity.getChildEntity(childID);
					if (currentEntity == null) {
						return null;
					}
					sId = childID;
				}
			}
		}
		return sId;

    }

	private Entity getEntityFromURL(String sURL) {
		
    	String entityToken = "entity://";
    	String url = sURL.substring(entityToken.length());

		String[] parts = url.split("/");
		
		Entity currentEntity = DataController.instance().getRootEntity(mRootObjectName);

		//try to map URL to Entity element
		for (String part : parts) {
			if (part.contains("[") || part.contains("]")) {
				Pattern p = Pattern.compile("^([a-zA-Z]*)\\[([0-9]*)\\]");
				Matcher m = p.matcher(part);
				if (m.matches()) {
					String groupName = m.group(1);
					String childID = m.group(2);
					currentEntity = currentEntity.getChildEntity(groupName);
					if (currentEntity == null) {
						return null;
					}
					currentEntity = currentEntity.getChildEntity(childID);
					if (currentEntity == null) {
						return null;
					}
				}
			}
		}
		return currentEntity;
	}
	
	@Override
	protected boolean loadUrlOverWrite(String sURL) {
		String entityToken = "entity://";
		String telToken = "tel:";
		String webToken = "http://";
		String websToken = "https://";
		String mailtoToken = "mailto:";
		String geoToken = "geo:";
		
		if (sURL.startsWith(entityToken)) {
			Entity displayEntity = getEntityFromURL(sURL);
			if (displayEntity != null) {
			    // The new instance's onCreate resolves the root, then the child named by this
			    // entity's _DataType_, then the child with the id from the URL.
			    Intent i = new Intent().setClass(this, EntityViewActivity.class);
			    i.putExtra(EntityViewActivity.INTENT_KEY_ROOT_OBJECT_NAME, mRootObjectName);
			    i.putExtra(EntityViewActivity.INTENT_KEY_SUB_OBJECT_NAME, displayEntity.valueForKey("_DataType_", String.class));
			    i.putExtra(EntityViewActivity.INTENT_KEY_SUB_OBJECT_ID, getEntityIdFromURL(sURL));
			    i.putExtra(EntityViewActivity.INTENT_KEY_DEFAULT_DISPLAYTYPE, "Standalone");
			    startActivity(i);
			} else {
				// Shown when the path cannot be resolved to an entity.
				ViewHelper.showError("Can't goto sub enity", "link: "+sURL, this);
			}
			
		} else if (sURL.startsWith(telToken)) {
			Intent dial =  new Intent(Intent.ACTION_DIAL, Uri.parse(sURL));
			startActivity(dial);
		} else if ((sURL.startsWith(webToken)) || (sURL.startsWith(websToken))) {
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
		
		// Returned for every branch, including after an error.
		return true;
	}

	
	/**
	 * Only Entity tags, which updateBanner sets, are acted on. The entity is pushed as Standalone
	 * so the back key returns to the previous page.
	 */
	public void onClick(View v) {
		Object o = v.getTag();
		if (o instanceof Entity) {
			Entity e = (Entity)o;
			
        	NavigationStackItem navItem = new NavigationStackItem();
        	navItem.setEntity(e);
        	navItem.setDisplayType(EntityDisplayType.Standalone);
        	navStack.pushItem(navItem);
        	
        	presentEntity(e, EntityDisplayType.Standalone, mSlideInAnimation);
		}
		
	}

	
}
