package com.tds.AndAppCMS.helpers;

import android.content.Context;

/**
 * The generic helper over the app's own database folder.
 */
public class DataBaseHelper extends com.tds.generic.helpers.DataBaseHelper {

	public DataBaseHelper(Context context) {
		super(context, context.getDatabasePath(DB_NAME).getParent() + "/");
	}
}
