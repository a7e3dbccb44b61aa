/*
 * Runs the app's start under Robolectric and prints, rather than asserts, what the first screen
 * shows. The launcher activity is built, the class named in the intent it starts is loaded and
 * built with that same intent, and then the screen's title, its web view's page and its option
 * menu items are written to standard output.
 */
package com.tds.CityGuide_JSON;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;

import de.dralanex.usedom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start (not a test, not in the default run): does the launcher's part under Robolectric.
 * It launches AndAppCMSMain, follows the screen it opens and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity main = Robolectric.buildActivity(AndAppCMSMain.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The class comes from a name in the intent, so the cast cannot be checked at run time and
		// the warning is suppressed.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();

		System.out.println("Screen: " + screenClass.getSimpleName());
		System.out.println("Title: " + screen.getTitle());
		WebView web = (WebView) screen.findViewById(R.id.webView1);
		if (web != null) {
			// HTML loaded as data is printed when present; otherwise the last URL the view loaded
			// is printed.
			ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
			System.out.println("Page: " + (page != null ? page.data : shadowOf(web).getLastLoadedUrl()));
		}
		// The screen fills a RoboMenu through its own onCreateOptionsMenu, so the items can be
		// listed without any menu ever opening.
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("Menu: " + menu.getItem(i).getTitle());
		}
	}
}
