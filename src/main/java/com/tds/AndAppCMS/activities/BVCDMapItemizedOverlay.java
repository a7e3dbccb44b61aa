package com.tds.AndAppCMS.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.tds.AndAppCMS.helpers.ActivityHelper;

import java.util.ArrayList;

/**
 * The pins of a map, each with the entity:// address that a tap on it opens.
 */
public class BVCDMapItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	/**
	 * mOverlays and mURLs must stay the same length. addOverlay is the only shown code that grows
	 * them, and it grows both together.
	 */
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private ArrayList<String> mURLs = new ArrayList<String>();
	private Context mContext;

	public BVCDMapItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		mContext = mapView.getContext();
	}

	public void addOverlay(OverlayItem overlay, String url) {
		mOverlays.add(overlay);
		mURLs.add(url);
		// populate makes the base class re-read size and createItem, so it runs after both lists
		// have grown.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		ActivityHelper.displayEntityFromURL(mURLs.get(index), mContext);
		// Returning true marks the tap as handled.
		return true;
	}
}
