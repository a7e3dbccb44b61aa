/*
 * Stand-in for Google Maps v1 (com.google.android.maps): a view that draws no tiles. It keeps its
 * overlays, and its controller keeps zoom, centre and span, so they can be read back.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private final MapController mController = new MapController();
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return mController;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public GeoPoint getMapCenter() {
		return mController.mCenter;
	}

	public int getLatitudeSpan() {
		return mController.mLatitudeSpan;
	}

	public int getLongitudeSpan() {
		return mController.mLongitudeSpan;
	}
}
