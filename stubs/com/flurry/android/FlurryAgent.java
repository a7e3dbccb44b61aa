/*
 * Stand-in for the Flurry analytics library: no service is reached. It keeps the key of the
 * session that is open, or null.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private static String sSessionKey = null;

	public static void onStartSession(Context context, String apiKey) {
		sSessionKey = apiKey;
	}

	public static void onEndSession(Context context) {
		sSessionKey = null;
	}

	public static String getSessionKey() {
		return sSessionKey;
	}
}
