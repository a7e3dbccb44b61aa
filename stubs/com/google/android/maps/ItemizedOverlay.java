/*
 * Stand-in for Google Maps v1 (com.google.android.maps): an overlay of pins that a subclass
 * supplies through createItem and size; the map delivers a tap on a pin to onTap(index).
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	public Item getItem(int position) {
		return createItem(position);
	}

	protected final void populate() {
	}

	protected boolean onTap(int index) {
		return false;
	}
}
