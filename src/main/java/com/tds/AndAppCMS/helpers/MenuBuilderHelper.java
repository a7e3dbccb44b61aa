/*
 * Fills the options menu with an imprint item in every case. Catalog, calendar, weather and
 * welcome items are added only when their content is configured or present. Each item uses one of
 * the consecutive ids below, so a menu handler can switch on them.
 */
package com.tds.AndAppCMS.helpers;

import android.content.Context;
import android.view.Menu;

import de.dralanex.usedom.R;

public class MenuBuilderHelper {

	/**
	 * Ids run consecutively from 0 in this order: AGB 0, RSS 1, CATALOG 2, WEATHER 3, WELCOME 4,
	 * CALENDAR 5. RSS is never added by this method.
	 */
	public static final int MENU_ID_AGB = 0;
	public static final int MENU_ID_RSS = MENU_ID_AGB + 1;
	public static final int MENU_ID_CATALOG = MENU_ID_RSS + 1;
	public static final int MENU_ID_WEATHER = MENU_ID_CATALOG + 1;
	public static final int MENU_ID_WELCOME = MENU_ID_WEATHER + 1;
	public static final int MENU_ID_CALENDAR = MENU_ID_WELCOME + 1;

	public static void generateApplicationMenu(Menu menu, Context c) {

		String sLang;

		menu.add(0, MenuBuilderHelper.MENU_ID_AGB, 0, c.getString(R.string.Impressum));

		sLang = ActivityHelper.getCurrentLanguagePrefix(c);
		
		// we add the catalog only if its URL is set in the string
		// resources. This also applies for the calendar.
		String sCatalogURL = c.getResources().getString(R.string.catalog_url);

		// A URL resource counts as set only when it is neither empty nor the literal placeholder
		// text "URL". The calendar check below follows the same rule.
		if (sCatalogURL != null) {
			if (sCatalogURL.equals("URL") == false) {
				if (sCatalogURL.length() > 0)
					menu.add(0, MenuBuilderHelper.MENU_ID_CATALOG, 0,
							c.getString(R.string.Katalog));
			}
		}

		String sCalendarURL = c.getResources().getString(R.string.calendar_url);

		if (sCalendarURL != null) {
			if (sCalendarURL.equals("URL") == false) {
				if (sCalendarURL.length() > 0)
					menu.add(0, MenuBuilderHelper.MENU_ID_CALENDAR, 0,
							c.getString(R.string.Kalendar));
			}
		}

		// The weather and welcome items are added only if the asset under the language folder,
		// such as en/weather.htm, reads as non-empty. A missing asset reads as the empty string.
		String content = AssetHelper.GetContentAsStringFromAsset(sLang + "/weather.htm", c);
		if (content.length() > 0) {
			menu.add(0, MenuBuilderHelper.MENU_ID_WEATHER, 0, c.getString(R.string.Wetter));
		}

		String welcome = AssetHelper.GetContentAsStringFromAsset(sLang + "/welcome.htm", c);
		if (welcome.length() > 0) {
			menu.add(0, MenuBuilderHelper.MENU_ID_WELCOME, 0, c.getString(R.string.Willkommen));
		}

	}
}
