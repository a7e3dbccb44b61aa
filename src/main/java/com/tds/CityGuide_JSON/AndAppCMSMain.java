/*
 * Entry activity that starts optional Flurry analytics, configures the shared DataController with
 * two JSON feeds, then opens the first real screen and closes itself. onCreate does the setup in a
 * fixed order and ends by calling launchMainActivityAndFinish. onStop repeats the same ID check so
 * that a Flurry session is only ended when one was started.
 */
package com.tds.CityGuide_JSON;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.tds.AndAppCMS.activities.AppHomeScreenActivity;
import com.tds.AndAppCMS.activities.BVCDStartScreenActivity;
import com.tds.AndAppCMS.controllers.DataController;
import com.tds.generic.activities.AbstractActivity;

import de.dralanex.usedom.R;

public class AndAppCMSMain extends AbstractActivity {
	public static final int MESSAGE_STARTUP_COMPLETE = 1;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Flurry is only used when a real ID is configured
		String sFlurryID = getString(R.string.FLURRY_ID);
		// Analytics stay off when the ID is empty or equals this fixed string.
		boolean bFlurryEnabled = ! (sFlurryID.equals("XXXXXX") || sFlurryID.length() == 0 );
		if (bFlurryEnabled) {
			FlurryAgent.onStartSession(this, sFlurryID);
		}

		// App startup
		Log.v(this.getPackageName(), "Application starting.");
		DataController dataController = DataController.instance();
		dataController.setContext(getApplicationContext());
		dataController.setMainActivity(this);
		dataController.setOffLineCacheEnabled(true);
		// Both feed URLs share the configured base URL; the feeds are registered before initialise
		// is called.
		dataController.addFeed("db", getString(R.string.feed_base_url) + "db.json");
		dataController.addFeed("translation", getString(R.string.feed_base_url) + "translation.json");
		dataController.initialise();

		launchMainActivityAndFinish();

	}   
	
	@Override
    public void onResume() {
        super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		String sFlurryID = getString(R.string.FLURRY_ID);
		boolean bFlurryEnabled = ! (sFlurryID.equals("XXXXXX") || sFlurryID.length() == 0 );
		if (bFlurryEnabled) {
			FlurryAgent.onEndSession(this);
		}
	}


	public void launchMainActivityAndFinish() {
		
		launchMainActivity();	// launch this activity immediately
		// Finishing right after starting the next screen takes this activity off the back stack,
		// so Back from that screen does not return here.
		finish();

	}
	
	public void launchMainActivity() {
		String sAppName = getString(R.string.app_name);
		// An app name of exactly "Camping" gets its own start screen. Any other name opens the
		// home screen at the "categories" entry of the "db" feed, with the app name as its title.
		if (sAppName.equals("Camping")) {
			Intent intent = new Intent().setClass(this, BVCDStartScreenActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent().setClass(this, AppHomeScreenActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("__root_", "db");
			intent.putExtra("__sub_", "categories");
			intent.putExtra("__title_", sAppName);
			startActivity(intent);
		}
	}

}
