package com.tds.AndAppCMS.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppHomeScreenActivityTest {

	static String asset(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get("src/main/assets", name)), "UTF-8");
	}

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
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(home.getWebView()).getLastLoadDataWithBaseURL();
		assertEquals(asset("de/app_root.html"), page.data);
		assertEquals("file:///android_asset/", page.baseUrl);
		assertEquals(View.GONE, home.findViewById(R.id.imageView_Banner).getVisibility());

		home = start(AppHomeScreenActivity.INTENT_KEY_HTML_FILE_OVERWRITE, "agb.htm");
		assertEquals(asset("de/agb.htm"), shadowOf(home.getWebView()).getLastLoadDataWithBaseURL().data);

		home = start(AppHomeScreenActivity.INTENT_KEY_HTTP_URL_OVERWRITE, "http://localhost:8080/katalog.html");
		WebView web = home.getWebView();
		assertEquals("http://localhost:8080/katalog.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, home.findViewById(R.id.initialSplash).getVisibility());
	}
}
