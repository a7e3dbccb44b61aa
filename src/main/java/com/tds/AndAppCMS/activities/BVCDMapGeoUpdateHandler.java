/*
 * Animates a map controller to each reported location. It converts the fix's latitude and
 * longitude from degrees to the integer microdegrees that GeoPoint takes.
 */
package com.tds.AndAppCMS.activities;

import android.location.Location;
import android.location.LocationListener;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;

/**
 * Moves the map to each new location.
 */
public class BVCDMapGeoUpdateHandler implements LocationListener {

	private MapController mMapController;

	public BVCDMapGeoUpdateHandler(MapController mapController) {
		mMapController = mapController;
	}

	@Override
	public void onLocationChanged(Location location) {
		// GeoPoint expects microdegrees
		int lat = (int) (location.getLatitude() * 1E6);
		// The cast truncates toward zero, so 54.1234567 degrees becomes 54123456 microdegrees.
		int lng = (int) (location.getLongitude() * 1E6);
		mMapController.animateTo(new GeoPoint(lat, lng));
	}
}
