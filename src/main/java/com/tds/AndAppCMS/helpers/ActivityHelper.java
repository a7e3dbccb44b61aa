package com.tds.AndAppCMS.helpers;

import android.content.Context;
import android.content.Intent;

import com.tds.AndAppCMS.activities.AppHomeScreenActivity;
import com.tds.AndAppCMS.activities.HtmlViewActivity;
import com.tds.AndAppCMS.activities.SearchActivity;

import de.dralanex.usedom.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityHelper {

	public static void startSpecialViewActivity(Context context, String htmlSpecialView) {
		// start it by telling that it is a special view
		Intent intent = new Intent().setClass(context, AppHomeScreenActivity.class);
		intent.putExtra("__html_", htmlSpecialView);
		context.startActivity(intent);
	}

	public static void startHtmlViewActivityWithURL(Context c, String sURL) {
		Intent intent = new Intent().setClass(c, AppHomeScreenActivity.class);
		intent.putExtra("__http_URL_", sURL);
		c.startActivity(intent);
	}

	public static void displayEntityFromURL(String sURL, Context c) {
		String entityToken = "entity://";

		String sCommand = sURL.substring(entityToken.length());

		String[] parts = sCommand.split("/");

		for (String part : parts) {
			if ((part.contains("[")) || (part.contains("]"))) {
				Pattern p = Pattern.compile("^([a-zA-Z]*)\\[([0-9]*)\\]");
				Matcher m = p.matcher(part);

				if (m.matches()) {
					String groupName = m.group(1);
					String childID = m.group(2);
					// see if we are able to display the content
					Intent intent = new Intent().setClass(c, HtmlViewActivity.class);
					intent.putExtra("__htmlfilename_", groupName + "[" + childID + "]" + ".html");
					intent.putExtra("__entityid_", childID);
					intent.putExtra("__entitytype_", groupName);
					c.startActivity(intent);
				}
			}
		}

	}

	public static void startSearchActivity(Context c) {
		Intent intent = new Intent().setClass(c, SearchActivity.class);
		c.startActivity(intent);
	}

	/**
	 * Keeps the device language if it appears in the space-separated languages string resource.
	 * Otherwise it falls back to en if that is listed, else de. For example, a device set to fr
	 * with the resource "de en" yields en.
	 */
	public static String getCurrentLanguagePrefix(Context c) {
		// first get the system language and check if we support it

		String sSystemLanguageCode = Locale.getDefault().getLanguage();
		String sLang = sSystemLanguageCode;

		String[] parts = c.getString(R.string.languages).split("\\ ");

		// initialize []string into ArrayList<String>
		ArrayList<String> languages = new ArrayList<String>(Arrays.asList(parts));

		// prepare the prefix directory.
		if (languages.contains(sLang) == false) {
			if (languages.contains("en") == true) {
				sLang = "en";
			} else {
				sLang = "de";
			}
		}

		return sLang;
	}
}
