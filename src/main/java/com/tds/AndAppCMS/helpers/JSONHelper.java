package com.tds.AndAppCMS.helpers;

import android.database.sqlite.SQLiteDatabase;

/*
 * This helper class provides some functions to handle
 * json code.
 * 
 */

public class JSONHelper {

	public static void buildDataBaseFromWebService(SQLiteDatabase db, String url) {
	}

	/**
	 * Replaces every occurrence of the marker wrapped in double percent signs. Mark "title"
	 * replaces "%%title%%".
	 */
	public static String SubstitudeJSonTagWithJSonCode(String templateCode, String replaceMark,
			String replacement) {
		return templateCode.replace("%%" + replaceMark + "%%", replacement);
	}

}
