/*
 * Drives the bridge between the home screen's page and Java as the page would use it. The app is
 * launched, its first intent opens AppHomeScreenActivity, and the JavaScript interface registered
 * under the name CMS is fetched from the web view and called directly. The test checks the
 * page-ready hook, toasts, translation, the locale, and that a JavaScript alert becomes a native
 * dialog whose OK button completes the page's JsResult.
 */
package com.tds.generic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tds.AndAppCMS.activities.AppHomeScreenActivity;
import com.tds.CityGuide_JSON.AndAppCMSMain;

import de.dralanex.usedom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseHtmlViewActivityTest {

	@Test
	public void pageBridgeRunsThePageReadyHookAndAnswersThePage() {
		Activity main = Robolectric.buildActivity(AndAppCMSMain.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		AppHomeScreenActivity home = Robolectric.buildActivity(AppHomeScreenActivity.class, next).setup().get();
		WebView web = home.getWebView();
		BaseHtmlViewActivity.JavaScriptInterface cms = (BaseHtmlViewActivity.JavaScriptInterface) shadowOf(web)
				.getJavascriptInterface("CMS");

		// page ready: the splash fades out and goes, the web view fades in
		assertTrue(shadowOf(web).getAnimations().isEmpty());
		cms.onDocumentReady();
		// Idling the main looper runs the work the hook posted before any visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, home.findViewById(R.id.initialSplash).getVisibility());
		assertEquals(1, shadowOf(web).getAnimations().size());
		assertEquals(View.VISIBLE, web.getVisibility());

		cms.showToast("Hallo");
		assertEquals("Hallo", ShadowToast.getTextOfLatestToast());

		assertEquals("Kategorien", cms.translate("categories"));
		// A key with no translation comes back as given.
		assertEquals("unbekannt", cms.translate("unbekannt"));
		assertEquals("eng", cms.getLocale());

		final boolean[] confirmed = { false };
		// The receiver sets the flag only when the dialog's button completes the result.
		JsResult result = new JsResult(new JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(JsResult r) {
				confirmed[0] = true;
			}
		});
		// Returning true from onJsAlert means the client takes the alert over and shows its own
		// dialog.
		assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "file:///android_asset/", "Achtung", result));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Achtung", shadowOf(alert).getMessage());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idle again so that any work the click posted has run before the flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(confirmed[0]);
	}
}
