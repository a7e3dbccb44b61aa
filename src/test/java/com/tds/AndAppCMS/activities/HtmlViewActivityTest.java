/*
 * Robolectric test of the page view for entity addresses. It opens pages through
 * ActivityHelper.displayEntityFromURL from a home screen and compares the loaded HTML with the
 * shipped asset. It also checks the options menu: the map entry appears for entities that have
 * items in the database and is absent for an unknown one.
 */
package com.tds.AndAppCMS.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.tds.AndAppCMS.helpers.ActivityHelper;

import de.dralanex.usedom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class HtmlViewActivityTest {

	/**
	 * Starts a home screen only as the context for displayEntityFromURL, then builds the page
	 * activity from the intent that call started.
	 */
	static HtmlViewActivity open(String url) {
		Activity home = Robolectric.buildActivity(AppHomeScreenActivity.class).setup().get();
		ActivityHelper.displayEntityFromURL(url, home);
		Intent page = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(HtmlViewActivity.class, page).setup().get();
	}

	/**
	 * Fills a fake menu by calling onCreateOptionsMenu directly, so findItem returns null for any
	 * entry the activity leaves out.
	 */
	static Menu menu(Activity a) {
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		return menu;
	}

	@Test
	public void entityPageOffersTheMapOnlyWhenTheDatabaseHasItsItems() throws Exception {
		HtmlViewActivity category = open("entity://categories[2]");
		assertEquals(AppHomeScreenActivityTest.asset("de/categories[2].html"),
				shadowOf(category.getWebView()).getLastLoadDataWithBaseURL().data);

		Menu menu = menu(category);
		category.onOptionsItemSelected(menu.findItem(R.id.item_mapview));
		Intent map = shadowOf(category).getNextStartedActivity();
		assertEquals(EntityMapViewActivity.class.getName(), map.getComponent().getClassName());
		// The map intent splits categories[2] into the type categories and the id 2.
		assertEquals("2", map.getStringExtra(EntityMapViewActivity.INTENT_KEY_ENTITY_ID));
		assertEquals("categories", map.getStringExtra(EntityMapViewActivity.INTENT_KEY_ENTITY_TYPE));
		category.onOptionsItemSelected(menu.findItem(R.id.item_impressum));
		assertEquals("agb.htm", shadowOf(category).getNextStartedActivity().getStringExtra("__html_"));

		assertNotNull(menu(open("entity://items[5]")).findItem(R.id.item_mapview));
		Menu unknown = menu(open("entity://categories[999]"));
		// For categories[999] the map entry is absent, while item_impressum stays.
		assertNull(unknown.findItem(R.id.item_mapview));
		assertNotNull(unknown.findItem(R.id.item_impressum));
	}
}
