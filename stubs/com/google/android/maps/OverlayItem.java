/*
 * Stand-in for Google Maps v1 (com.google.android.maps): a pin's point and title.
 */
package com.google.android.maps;

public class OverlayItem {

	private final GeoPoint mPoint;
	private final String mTitle;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}
}
