/*
 * Robolectric tests of the entity view, which renders entities from DataController's feeds into a
 * web view as HTML. The first test follows one screen: the rendered list, an entity link opened
 * standalone, the sources of the banner and picture, error dialogs, the options menu and back-key
 * navigation. The second test adds a further feed and checks nested groups and lists that name a
 * related entity by id. Both tests begin with launchInNewProcess before using DataController,
 * whose single instance holds the feeds and the main activity whose title is checked.
 */
package com.tds.AndAppCMS.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EntityViewActivityTest {

	/**
	 * Returns the HTML last passed to loadDataWithBaseURL on the screen's webView1.
	 */
	static String page(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void entityViewRendersTheFeedAndFollowsItsLinks() throws Exception {
		// the app's own start hands DataController its feeds; the entity view takes its extras
		Activity main = AndAppCMSMainTest.launchInNewProcess();
		// The first intent the main activity starts carries the extras that choose the root and
		// the entity. They are copied into the entity view's own intent.
		Intent extras = shadowOf(main).getNextStartedActivity();
		EntityViewActivity list = Robolectric.buildActivity(EntityViewActivity.class,
				new Intent(main, EntityViewActivity.class).putExtras(extras)).setup().get();

		String html = page(list);
		assertTrue(html, html.startsWith("<!DOCTYPE html>"));
		assertTrue(html, html.contains("<li><a href=\"entity://categories[2]\">"));
		assertTrue(html, html.contains("Camping von A bis Z"));
		assertTrue(html, html.contains("<a href=\"entity://categories[394]\">"));
		assertTrue(html, html.trim().endsWith("</html>"));
		// The title is set on the main activity held by DataController, not on the entity view.
		assertEquals("Usedom", DataController.instance().getMainActivity().getTitle());

		// an entity link opens that category standalone
		WebView web = list.getWebView();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "entity://categories[2]");
		Intent next = shadowOf(list).getNextStartedActivity();
		// The number in brackets in the link becomes the sub-object id extra.
		assertEquals("2", next.getStringExtra(EntityViewActivity.INTENT_KEY_SUB_OBJECT_ID));
		EntityViewActivity category = Robolectric.buildActivity(EntityViewActivity.class, next).setup().get();
		assertTrue(page(category).contains("<h1>"));
		assertTrue(page(category).contains("Campingpl\u00e4tze an der Ostseek\u00fcste"));
		assertEquals("Camping", DataController.instance().getMainActivity().getTitle());
		// its banner comes from the shipped picture cache, its picture from the private files
		ImageView banner = category.findViewById(R.id.imageView_Banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The banner's top-left pixel must equal this exact opaque ARGB value, which ties the
		// bitmap to the expected cached picture.
		assertEquals(0xFF2E7D32, ((BitmapDrawable) banner.getDrawable()).getBitmap().getPixel(0, 0));
		File picture = category.getFileStreamPath("www_usedom_example_pics_camping.png");
		// The img must point at the absolute path of the copy in the app's private files folder,
		// as returned by getFileStreamPath.
		assertTrue(page(category).contains("<img src=\"" + picture.getAbsolutePath() + "\">"));

		// an unknown entity shows the error dialog
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "entity://categories[999]");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog message is "link: " followed by the address that could not be shown.
		assertEquals("link: entity://categories[999]", shadowOf(error).getMessage());
		// so does a link that no installed app opens
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "webcal://usedom.example/events.ics");
		assertEquals("link: webcal://usedom.example/events.ics", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// the options menu
		Menu menu = new RoboMenu(list);
		list.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.item_impressum));
		list.onOptionsItemSelected(menu.findItem(R.id.item_impressum));
		assertEquals("agb.htm", shadowOf(list).getNextStartedActivity().getStringExtra("__html_"));

		// the back key walks the navigation stack, then leaves
		View tagged = new View(list);
		// A view tagged with an entity acts as a clicked entity row, so onClick shows child 389 of
		// categories under the db root.
		tagged.setTag(DataController.instance().getRootEntity("db").getChildEntity("categories").getChildEntity("389"));
		list.onClick(tagged);
		assertTrue(page(list).contains("Alle Campingpl\u00e4tze"));
		// The back key returns to the previous list. onKeyDown reports false, and the activity
		// must not finish.
		assertFalse(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(page(list).contains("Camping von A bis Z"));
		assertFalse(list.isFinishing());
		// With one entry left on the stack, a full back press, down then up through
		// dispatchKeyEvent, must finish the activity.
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
	}

	@Test
	public void nestedGroupsAndReferencedListsRender() throws Exception {
		// a feed whose places hold a nested group of tours and name their category by id
		AndAppCMSMainTest.launchInNewProcess();
		// addFeed followed by initialise loads the extra guide feed into the controller before the
		// view is built.
		DataController.instance().addFeed("guide", null);
		DataController.instance().initialise();
		Intent place = new Intent(RuntimeEnvironment.getApplication(), EntityViewActivity.class)
				.putExtra(EntityViewActivity.INTENT_KEY_ROOT_OBJECT_NAME, "guide")
				.putExtra(EntityViewActivity.INTENT_KEY_SUB_OBJECT_NAME, "places")
				.putExtra(EntityViewActivity.INTENT_KEY_SUB_OBJECT_ID, "7")
				.putExtra(EntityViewActivity.INTENT_KEY_DEFAULT_DISPLAYTYPE, "Standalone");
		EntityViewActivity view = Robolectric.buildActivity(EntityViewActivity.class, place).setup().get();

		String html = page(view);
		// A link to a nested group carries its parent's path, as in places[7]/tours[1].
		assertTrue(html, html.contains("<li><a href=\"entity://places[7]/tours[1]\">"));
		// the picture's container links to its tour, which has no parent there
		assertTrue(html, html.contains("<a href=\"entity://tours[1]\"><img src=\"seebruecke.png\"></a>"));
		// the category's list of places takes the category's container
		assertTrue(html, html.contains("<h2>Badeorte</h2>"));
		assertTrue(html, html.contains("<li><a href=\"entity://places[7]\">"));

		// a tour is no root group: its own view finds nothing to show
		WebView web = view.getWebView();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "entity://places[7]/tours[1]");
		Intent tour = shadowOf(view).getNextStartedActivity();
		assertEquals("tours", tour.getStringExtra(EntityViewActivity.INTENT_KEY_SUB_OBJECT_NAME));
		EntityViewActivity tourView = Robolectric.buildActivity(EntityViewActivity.class, tour).setup().get();
		// Nothing is rendered, so no loadDataWithBaseURL call is recorded and the shadow returns
		// null.
		assertNull(shadowOf(tourView.getWebView()).getLastLoadDataWithBaseURL());
	}
}
