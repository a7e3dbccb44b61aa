/*
 * Stand-in for Google Maps v1 (com.google.android.maps): the own-location overlay. There is no
 * device fix here, so the first-fix task waits and no location is known; it keeps whether
 * tracking is on.
 */
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

	private boolean mEnabled;

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		mEnabled = true;
		return false;
	}

	public void disableMyLocation() {
		mEnabled = false;
	}

	public boolean isMyLocationEnabled() {
		return mEnabled;
	}

	public boolean runOnFirstFix(Runnable runnable) {
		return false;
	}

	public GeoPoint getMyLocation() {
		return null;
	}
}
