/*
 * Shows a start screen whose image button opens BVCDmapActivity with extras root "db", sub
 * "categories" and title "BVCD", without a transition animation. It then finishes itself, so Back
 * from the map does not return here.
 */
package com.tds.AndAppCMS.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import de.dralanex.usedom.R;

public class BVCDStartScreenActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bcvd_startscreen);

		ImageView startButton = (ImageView) findViewById(R.id.bvcdImageButtonOnStartScreen);
		startButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// loading BVCD Interface
		Intent intent = new Intent().setClass(this, BVCDmapActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra(BVCDmapActivity.INTENT_KEY_ROOT_OBJECT_NAME, "db");
		intent.putExtra(BVCDmapActivity.INTENT_KEY_SUB_OBJECT_NAME, "categories");
		intent.putExtra(BVCDmapActivity.INTENT_KEY_DEFAULT_TITLE, "BVCD");
		startActivity(intent);
		finish();
	}

}
