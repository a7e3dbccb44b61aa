/*
 * Robolectric tests of the home screen activity. They check which page it loads with no extra,
 * with a page-name extra or with a URL extra. They check what each of its five menu entries
 * starts, and how its web view client routes each link scheme to one of the app's activities or to
 * an implicit intent. Each check starts a fresh activity through start, then reads the intents it
 * started back from the shadow activity, oldest first.
 */
package com.tds.AndAppCMS.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import de.dralanex.usedom.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppHomeScreenActivityTest {

	/**
	 * Reads a shipped asset as UTF-8 text from the source tree, relative to the directory the
	 * tests run in. This lets the page checks compare against the exact HTML that ships.
	 */
	static String asset(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get("src/main/assets", name)), "UTF-8");
	}

	/**
	 * Builds the activity through create, start and resume, using an intent that carries at most
	 * one string extra. A null key gives the plain start.
	 */
	static AppHomeScreenActivity start(String key, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppHomeScreenActivity.class);
		if (key != null)
			intent.putExtra(key, value);
		return Robolectric.buildActivity(AppHomeScreenActivity.class, intent).setup().get();
	}

	@Test
	public void homeScreenLoadsTheLanguagePageOrTheGivenPageOrURL() throws Exception {
		// the device speaks English, which the app lacks: the pages come from de/
		AppHomeScreenActivity home = start(null, null);
		// The shadow records the last loadDataWithBaseURL call, so page.data is the HTML text
		// itself and not a file address.
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(home.getWebView()).getLastLoadDataWithBaseURL();
		assertEquals(asset("de/app_root.html"), page.data);
		assertEquals("file:///android_asset/", page.baseUrl);
		// With no extra, the banner is expected to be hidden.
		assertEquals(View.GONE, home.findViewById(R.id.imageView_Banner).getVisibility());

		// A page-name extra is looked up in the same language folder as the default page, de/
		// here.
		home = start(AppHomeScreenActivity.INTENT_KEY_HTML_FILE_OVERWRITE, "agb.htm");
		assertEquals(asset("de/agb.htm"), shadowOf(home.getWebView()).getLastLoadDataWithBaseURL().data);

		// A URL extra is loaded with loadUrl instead of as data, and the splash view is expected
		// to be gone.
		home = start(AppHomeScreenActivity.INTENT_KEY_HTTP_URL_OVERWRITE, "http://localhost:8080/katalog.html");
		WebView web = home.getWebView();
		assertEquals("http://localhost:8080/katalog.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, home.findViewById(R.id.initialSplash).getVisibility());
	}

	@Test
	public void optionsMenuHoldsFiveEntriesThatOpenTheirPageOrURL() {
		AppHomeScreenActivity home = start(null, null);
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);

		// Each row holds the menu title, the extra key the started intent must carry, and that
		// extra's value, in menu order.
		String[][] expected = {
				{ "Impressum", "__html_", "agb.htm" },
				{ "Katalog", "__http_URL_", "http://localhost:8080/katalog.html" },
				{ "Kalender", "__http_URL_", "http://localhost:8080/kalender.html" },
				{ "Wetter", "__html_", "weather.htm" },
				{ "Willkommen", "__html_", "welcome.htm" } };
		assertEquals(expected.length, menu.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], menu.getItem(i).getTitle());
			// Selecting an entry must report it handled. getNextStartedActivity removes the oldest
			// started intent, so each entry's intent is checked before the next one starts.
			assertTrue(home.onOptionsItemSelected(menu.getItem(i)));
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(AppHomeScreenActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(expected[i][2], next.getStringExtra(expected[i][1]));
		}
	}

	@Test
	public void linksAreRoutedToTheirScreenOrIntent() {
		AppHomeScreenActivity home = start(null, null);
		WebView web = home.getWebView();

		String[][] expected = {
				// link, started class or intent action, extra key, extra value or intent data
				{ "entity://categories[2]", HtmlViewActivity.class.getName(), "__htmlfilename_", "categories[2].html" },
				{ "gallery://", GalleryActivity.class.getName(), null, null },
				{ "impressum://", AppHomeScreenActivity.class.getName(), "__html_", "agb.htm" },
				{ "weather://", AppHomeScreenActivity.class.getName(), "__html_", "weather.htm" },
				{ "event://", AppHomeScreenActivity.class.getName(), "__html_", "rss.htm" },
				{ "welcome://", AppHomeScreenActivity.class.getName(), "__html_", "welcome.htm" },
				{ "tel:+49383710000", Intent.ACTION_DIAL, null, "tel:+49383710000" },
				{ "video:anything", Intent.ACTION_VIEW, null, "http://www.youtube.com/watch?v=XN_10vas7mg" },
				{ "http://www.usedom.example/", Intent.ACTION_VIEW, null, "http://www.usedom.example/" },
				{ "https://www.usedom.example/", Intent.ACTION_VIEW, null, "https://www.usedom.example/" },
				{ "mailto:info@usedom.example", Intent.ACTION_VIEW, null, "mailto:info@usedom.example" },
				{ "geo:54.0,14.0", Intent.ACTION_VIEW, null, "geo:54.0,14.0" },
				{ "market://details", Intent.ACTION_VIEW, null, "market://details" } };
		// Each link must be claimed by the web view client, meaning it returns true. An intent
		// with a component is an activity of this app, checked by class and optional extra. An
		// intent without one is implicit, checked by action and data.
		for (String[] link : expected) {
			assertTrue(link[0], shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link[0]));
			Intent next = shadowOf(home).getNextStartedActivity();
			if (next.getComponent() != null) {
				assertEquals(link[0], link[1], next.getComponent().getClassName());
				if (link[2] != null)
					assertEquals(link[0], link[3], next.getStringExtra(link[2]));
			} else {
				assertEquals(link[0], link[1], next.getAction());
				assertEquals(link[0], link[3], next.getDataString());
			}
		}
		// The same link is sent again because the table checks only the page file name. Here the
		// id and type extras are checked, with categories[2] split into 2 and categories.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "entity://categories[2]");
		Intent entityPage = shadowOf(home).getNextStartedActivity();
		assertEquals("2", entityPage.getStringExtra("__entityid_"));
		assertEquals("categories", entityPage.getStringExtra("__entitytype_"));
	}
}
