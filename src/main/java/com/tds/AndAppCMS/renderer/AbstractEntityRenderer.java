/*
 * Base renderer whose static render returns an empty string.
 */
package com.tds.AndAppCMS.renderer;

import android.content.Context;

import com.tds.AndAppCMS.models.Entity;

public class AbstractEntityRenderer {
	public static String render(Context context, Entity entity){
		return "";
	}
};
