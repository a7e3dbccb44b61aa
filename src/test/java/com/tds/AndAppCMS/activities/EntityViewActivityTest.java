package com.tds.AndAppCMS.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.tds.AndAppCMS.controllers.DataController;
import com.tds.CityGuide_JSON.AndAppCMSMainTest;

import de.dralanex.usedom.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EntityViewActivityTest {

	static String page(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void entityViewRendersTheFeedAndFollowsItsLinks() throws Exception {
		// the app's own start hands DataController its feeds; the entity view takes its extras
		Activity main = AndAppCMSMainTest.launchInNewProcess();
		Intent extras = shadowOf(main).getNextStartedActivity();
		EntityViewActivity list = Robolectric.buildActivity(EntityViewActivity.class,
				new Intent(main, EntityViewActivity.class).putExtras(extras)).setup().get();

		String html = page(list);
		assertTrue(html, html.startsWith("<!DOCTYPE html>"));
		assertTrue(html, html.contains("<li><a href=\"entity://categories[2]\">"));
		assertTrue(html, html.contains("Camping von A bis Z"));
		assertTrue(html, html.contains("<a href=\"entity://categories[394]\">"));
		assertTrue(html, html.trim().endsWith("</html>"));
		assertEquals("Usedom", DataController.instance().getMainActivity().getTitle());

		// an entity link opens that category standalone
		WebView web = list.getWebView();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "entity://categories[2]");
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals("2", next.getStringExtra(EntityViewActivity.INTENT_KEY_SUB_OBJECT_ID));
		EntityViewActivity category = Robolectric.buildActivity(EntityViewActivity.class, next).setup().get();
		assertTrue(page(category).contains("<h1>"));
		assertTrue(page(category).contains("Campingpl\u00e4tze an der Ostseek\u00fcste"));
		assertEquals("Camping", DataController.instance().getMainActivity().getTitle());
		// its banner comes from the shipped picture cache, its picture from the private files
		ImageView banner = category.findViewById(R.id.imageView_Banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(0xFF2E7D32, ((BitmapDrawable) banner.getDrawable()).getBitmap().getPixel(0, 0));
		File picture = category.getFileStreamPath("www_usedom_example_pics_camping.png");
		assertTrue(page(category).contains("<img src=\"" + picture.getAbsolutePath() + "\">"));

		// an unknown entity shows the error dialog
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "entity://categories[999]");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("link: entity://categories[999]", shadowOf(error).getMessage());

		// the options menu
		Menu menu = new RoboMenu(list);
		list.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.item_impressum));
		list.onOptionsItemSelected(menu.findItem(R.id.item_impressum));
		assertEquals("agb.htm", shadowOf(list).getNextStartedActivity().getStringExtra("__html_"));

		// the back key walks the navigation stack, then leaves
		View tagged = new View(list);
		tagged.setTag(DataController.instance().getRootEntity("db").getChildEntity("categories").getChildEntity("389"));
		list.onClick(tagged);
		assertTrue(page(list).contains("Alle Campingpl\u00e4tze"));
		assertFalse(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(page(list).contains("Camping von A bis Z"));
		assertFalse(list.isFinishing());
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
	}
}
