/*
 * Map screen showing the user's position, pins for database entries near the last known location,
 * and buttons whose tags are URLs routed by onClick. onCreate must run currentPositionOnMap before
 * campingPlacesOnMap, because only the former assigns the mapView field that the latter uses. The
 * GPS updates and own-location tracking started during onCreate are stopped in onDestroy. onClick
 * sends each tag string by prefix to an activity or intent, following the same pattern as the home
 * screen's link handling.
 */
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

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
import java.util.List;

public class BVCDmapActivity extends MapActivity implements View.OnClickListener {
	/**
	 * Assigned in currentPositionOnMap and reused by campingPlacesOnMap and the first-fix
	 * callback.
	 */
	MapView mapView = null;

	// constants
	public static final String INTENT_KEY_ROOT_OBJECT_NAME = "__root_";
	/**
	 * Same key strings as AppHomeScreenActivity's constants, so the start screen's extras are read
	 * here under these names.
	 */
	public static final String INTENT_KEY_SUB_OBJECT_NAME = "__sub_";
	public static final String INTENT_KEY_DEFAULT_TITLE = "__title_";

	String mRootObjectName = null;
	String mSubObjectName = null;

	/**
	 * Held so onDestroy can unregister this same listener and stop this same overlay.
	 */
	private BVCDMapGeoUpdateHandler mGeoUpdateHandler = null;
	private MyLocationOverlay mLocationOverlay = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bvcdmapactivity);

		// Each button's tag is the URL that onClick routes on; this one listener serves every
		// button.
		final Button impressionButton = (Button) findViewById(R.id.button_impressions);
		impressionButton.setTag("gallery://");
		impressionButton.setOnClickListener(this);

		final Button campingButton = (Button) findViewById(R.id.button_camping);
		campingButton.setTag("entity://categories[2]");
		campingButton.setOnClickListener(this);

		final Button campingAToZButton = (Button) findViewById(R.id.button_camping_a_to_z);
		campingAToZButton.setTag("entity://categories[389]");
		campingAToZButton.setOnClickListener(this);

		final Button bvcButton = (Button) findViewById(R.id.button_bvcd);
		bvcButton.setTag("entity://categories[394]");
		bvcButton.setOnClickListener(this);

		final Button impressumButton = (Button) findViewById(R.id.button_impressum);
		impressumButton.setTag("impressum://");
		impressumButton.setOnClickListener(this);

		final Button searchButton = (Button) findViewById(R.id.button_search);
		searchButton.setTag("search://");
		searchButton.setOnClickListener(this);

		// Must come first: it assigns mapView, which campingPlacesOnMap dereferences.
		currentPositionOnMap();

		campingPlacesOnMap();

		mRootObjectName = this.getIntent().getStringExtra(INTENT_KEY_ROOT_OBJECT_NAME);
		mSubObjectName = this.getIntent().getStringExtra(INTENT_KEY_SUB_OBJECT_NAME);

		ImageView bannerImage = (ImageView) findViewById(R.id.animated_image);
		Animation bannerAnimation = AnimationUtils.loadAnimation(this, R.anim.banner);
		bannerImage.startAnimation(bannerAnimation);
	}

	/**
	 * No route is drawn on this map, so the Maps library is told false.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	// the GPS updates and the own-location tracking that currentPositionOnMap started
	@Override
	protected void onDestroy() {
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mGeoUpdateHandler);
		mLocationOverlay.disableMyLocation();
		super.onDestroy();
	}

	/**
	 * Sets the map to zoom level 10 and asks for GPS updates at most every 600000 ms (10 minutes)
	 * or 3000 m of movement. Adds an overlay that draws the user's own position, and the map pans
	 * there once the first fix arrives.
	 */
	public void currentPositionOnMap() {
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);

		MapController mapController = mapView.getController();
		mapController.setZoom(10);

		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		mGeoUpdateHandler = new BVCDMapGeoUpdateHandler(mapController);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 600000, 3000, mGeoUpdateHandler);

		final MyLocationOverlay locationOverlay = new MyLocationOverlay(this, mapView);
		mLocationOverlay = locationOverlay;
		locationOverlay.enableMyLocation();

		// runOnFirstFix calls back once a location is known; the pan goes through mapView's
		// controller, the same map the local controller drives.
		locationOverlay.runOnFirstFix(new Runnable() {
			@Override
			public void run() {
				mapView.getController().animateTo(locationOverlay.getMyLocation());
			}
		});

		mapView.getOverlays().add(locationOverlay);
	}

	/**
	 * Takes the last known location, trying enabled providers from the end of the list back to the
	 * start and stopping at the first non-null fix. It opens the bundled database and selects
	 * Items rows with latitude within 0.5 and longitude within 0.9 degrees of that spot. One pin
	 * is added for each row. With no fix the box is centred on 0,0.
	 */
	public void campingPlacesOnMap() {

		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = lm.getProviders(true);

		Location l = null;

		for (int i = providers.size() - 1; i >= 0; i--) {
			l = lm.getLastKnownLocation(providers.get(i));
			if (l != null)
				break;
		}

		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(R.drawable.pin);
		BVCDMapItemizedOverlay itemizedOverlay = new BVCDMapItemizedOverlay(drawable, mapView);

		DataBaseHelper dbHelper = new DataBaseHelper(this);

		try {
			dbHelper.createDataBase();
		} catch (IOException ioe) {
			// The IOException is rethrown as an unchecked Error, so onCreate does not go on to
			// show the map.
			throw new Error("Unable to create database");
		}

		try {
			dbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		double currentLat = 0;
		double currentLong = 0;

		if (l != null) {
			currentLat = l.getLatitude();
			currentLong = l.getLongitude();
		}

		// Example: at latitude 54.0 and longitude 12.0 the box spans 53.5 to 54.5 by 11.1 to 12.9.
		double latFrom = currentLat - 0.5;
		double latTo = currentLat + 0.5;

		double longFrom = currentLong - 0.9;
		double longTo = currentLong + 0.9;

		String[] cols = { "uid", "name", "address", "latitude", "longitude" };
		final String where = "`latitude` >= " + latFrom + " AND `latitude` <= " + latTo + " AND `longitude` >= "
				+ longFrom + " AND `longitude` <= " + longTo;
		Cursor c = db.query("Items", cols, where, null, null, null, null);
		// moveToNext from the start position before the first row lands on the first row; with an
		// empty result the loop condition is false anyway.
		if (c.getCount() != 0) {
			c.moveToNext();
		}

		while ((c.getCount() != 0 && !c.isAfterLast())) {
			Integer id = c.getInt(0);
			String name = c.getString(1);
			String address = c.getString(2);
			Double lat = c.getDouble(3);
			Double lon = c.getDouble(4);

			// GeoPoint expects microdegrees
			Integer latInt = (int) (lat * 1E6);
			// For example 54.0923 becomes 54092300; the int cast drops anything below a
			// microdegree.
			Integer lonInt = (int) (lon * 1E6);
			GeoPoint point = new GeoPoint(latInt, lonInt);
			OverlayItem overlayItem = new OverlayItem(point, name, address);
			itemizedOverlay.addOverlay(overlayItem, "entity://items[" + id + "]");

			c.moveToNext();
		}
		// The row values have already been copied into overlay items, so the cursor and database
		// can close before the overlay is added.
		c.close();
		db.close();
		mapOverlays.add(itemizedOverlay);
	}

	@Override
	public void onClick(View v) {
		// Every tag set in onCreate is a String, which this cast requires; the URL is then routed
		// by prefix, and the first match wins.
		String sURL = (String) v.getTag();

		final String entityToken = "entity://";
		final String telToken = "tel:";
		final String webToken = "http://";
		final String websToken = "https://";
		final String mailtoToken = "mailto:";
		final String geoToken = "geo:";
		final String videoToken = "video:";

		if (sURL.startsWith(entityToken)) {
			ActivityHelper.displayEntityFromURL(sURL, this);
		}
		else if (sURL.startsWith("gallery://")) {
			Intent intent = new Intent().setClass(this, GalleryActivity.class);
			startActivity(intent);
		}
		else if (sURL.startsWith("impressum://")) {
			ActivityHelper.startSpecialViewActivity(this, "agb.htm");
		}
		else if (sURL.startsWith("weather://")) {
			ActivityHelper.startSpecialViewActivity(this, "weather.htm");
		}
		else if (sURL.startsWith("event://")) {
			ActivityHelper.startSpecialViewActivity(this, "rss.htm");
		}
		else if (sURL.startsWith("welcome://")) {
			ActivityHelper.startSpecialViewActivity(this, "welcome.htm");
		}
		else if (sURL.startsWith("search://")) {
			ActivityHelper.startSearchActivity(this);
		}
		else if (sURL.startsWith(telToken)) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(sURL));
			startActivity(intent);
		}
		else if (sURL.startsWith(videoToken)) {
			// video: ignores the rest of the tag and always opens this fixed web address.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=XN_10vas7mg"));
			startActivity(intent);
		}
		else if ((sURL.startsWith(webToken)) || (sURL.startsWith(websToken))) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(intent);
		}
		else if (sURL.startsWith(mailtoToken)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(intent);
		}
		// geo:53.075,12.25
		else if (sURL.startsWith(geoToken)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(intent);
		}

		else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
			startActivity(intent);
		}
	}
}
