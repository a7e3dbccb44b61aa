/*
 * Stand-in for Google Maps v1 (com.google.android.maps), a device library and map renderer that
 * cannot be had here: an Activity that hosts a MapView.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
