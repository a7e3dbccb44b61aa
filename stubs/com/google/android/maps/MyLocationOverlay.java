/*
 * Stand-in for Google Maps v1 (com.google.android.maps): the own-location overlay. There is no
 * device fix here, so the first-fix task waits and no location is known.
 */
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		return false;
	}

	public boolean runOnFirstFix(Runnable runnable) {
		return false;
	}

	public GeoPoint getMyLocation() {
		return null;
	}
}
