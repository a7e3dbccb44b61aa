/*
 * Shows the images in the app's Gallery asset folder in a cover-flow gallery. It lists that
 * folder's file names, hands them to an ImageAdapter, and scales the fling speed to the screen
 * width.
 */
package com.tds.AndAppCMS.activities;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.tds.AndAppCMS.adapters.ImageAdapter;
import com.tds.AndAppCMS.controls.CoverFlowGallery;
import com.tds.generic.activities.AbstractActivity;

import de.dralanex.usedom.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class GalleryActivity extends AbstractActivity {

	
	/**
	 * EntityMapViewActivity fills this extra; this onCreate does not read it.
	 */
	public static final String   	INTENT_KEY_PICTURE_LIST = "__pics_";
	
    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        CoverFlowGallery g = (CoverFlowGallery) findViewById(R.id.GalleryActivity__gallery);
 
        AssetManager aMan = getAssets();
        String[] filelist = null;
		try {
			// Names are listed relative to the Gallery folder; after an IOException filelist stays
			// null.
			filelist = aMan.list("Gallery");
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        List<String> list = Arrays.asList(filelist);

		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int  nWidth = metrics.widthPixels;

	    // Maximum fling velocity is 80% of the screen width, e.g. 1080 px → 864.
	    float nVelo = (float) ((double)nWidth * 0.8);
	    g.setMaxVelocity(nVelo);
	    g.setSpacing(50);
	    g.setGravity(1000);
	    g.setAnimationDuration(1500);
	    g.setUnselectedAlpha(1.0f);

        
        g.setAdapter(new ImageAdapter(this, list));
    }
}
