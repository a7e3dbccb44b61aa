/*
 * Stand-in for Google Maps v1 (com.google.android.maps): keeps the zoom, centre and span that the
 * app sets; nothing moves on screen.
 */
package com.google.android.maps;

public class MapController {

	int mZoom;
	GeoPoint mCenter;
	int mLatitudeSpan;
	int mLongitudeSpan;

	public int setZoom(int zoomLevel) {
		mZoom = zoomLevel;
		return mZoom;
	}

	public void animateTo(GeoPoint point) {
		mCenter = point;
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		mLatitudeSpan = latSpanE6;
		mLongitudeSpan = lonSpanE6;
	}
}
