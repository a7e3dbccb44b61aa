/*
 * Checks small shared parts of the app, each test standing alone. The parts are: the key-value
 * model and its entity lists, the navigation stack, distance text and the error dialog, the list
 * adapter's data source, HTML template tokens, assets read whole or joined from split parts, and
 * both DatabaseManager classes reporting no open database. Activities are built with Robolectric
 * only where a part needs a Context.
 */
package com.tds.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.tds.AndAppCMS.controllers.NavigationStack;
import com.tds.AndAppCMS.helpers.AssetHelper;
import com.tds.AndAppCMS.helpers.JSONHelper;
import com.tds.AndAppCMS.models.Entity;
import com.tds.AndAppCMS.models.HTMLTemplate;
import com.tds.AndAppCMS.models.NavigationStackItem;
import com.tds.generic.adapter.AbstractListAdapter;
import com.tds.generic.database.DatabaseManager;
import com.tds.generic.helpers.ViewHelper;
import com.tds.generic.models.BaseModel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GenericPartsTest {

	@Test
	public void modelRefusesEmptyKeysAndNullValuesAndTellsEntityLists() {
		BaseModel model = new BaseModel();
		// setValueForKey rejects a null or empty key, a null value and the string "null". In each
		// case it returns false and stores nothing.
		assertFalse(model.setValueForKey(null, "a"));
		assertFalse(model.setValueForKey("", "a"));
		assertFalse(model.setValueForKey("k", null));
		assertFalse(model.setValueForKey("k", "null"));
		assertNull(model.valueForKey("k"));
		assertTrue(model.setValueForKey("k", "v"));
		assertEquals("v", model.valueForKey("k", String.class));

		Entity list = new Entity();
		// With only _DataType_ and an entity under 2, the entity counts as a list; one plain value
		// under title is enough to stop it being one.
		list.setValueForKey("_DataType_", "categories");
		list.setValueForKey("2", new Entity());
		assertTrue(list.isEntityList());
		list.setValueForKey("title", "Camping");
		assertFalse(list.isEntityList());
	}

	@Test
	public void navigationStackGivesTheLastPushedAndNullWhenEmpty() {
		NavigationStack stack = new NavigationStack();
		// Both reads on an empty stack give null rather than throwing.
		assertNull(stack.currentItem());
		assertNull(stack.popItem());
		NavigationStackItem first = new NavigationStackItem();
		NavigationStackItem second = new NavigationStackItem();
		stack.pushItem(first);
		stack.pushItem(second);
		// popItem removes and returns the top, leaving the earlier item current.
		assertSame(second, stack.popItem());
		assertSame(first, stack.currentItem());
	}

	@Test
	public void distanceTextAndErrorDialog() {
		// Zero is the special text 0 km with no decimal. Below 1000 the value is shown in metres
		// with two decimals, and 523.456 gives 523.45, so the third decimal is dropped rather than
		// rounded. From 1000 up it is shown in kilometres with one decimal, so 12345 gives 12.3
		// km.
		assertEquals("0 km", ViewHelper.distanceStringRepresentation(0));
		assertEquals("523.45 m", ViewHelper.distanceStringRepresentation(523.456f));
		assertEquals("1.0 km", ViewHelper.distanceStringRepresentation(1000));
		assertEquals("1.5 km", ViewHelper.distanceStringRepresentation(1500));
		assertEquals("12.3 km", ViewHelper.distanceStringRepresentation(12345));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// showError returns the dialog it shows, with the message, an OK positive button and the
		// negative button hidden.
		AlertDialog dialog = ViewHelper.showError("Fehler", "Keine Verbindung", activity);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(dialog.isShowing());
		assertEquals("Keine Verbindung", shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void listAdapterCountsItsDataSourceAndIgnoresNull() {
		// getView is never exercised, so the anonymous subclass simply returns null.
		AbstractListAdapter<String> adapter = new AbstractListAdapter<String>() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return null;
			}
		};
		assertEquals(0, adapter.getCount());
		adapter.setDataSource(Arrays.asList("Ahlbeck", "Bansin"));
		// A null data source is ignored, so the earlier list stays (count 2, item 1 Bansin),
		// whereas an empty list does replace it.
		adapter.setDataSource(null);
		assertEquals(2, adapter.getCount());
		assertEquals("Bansin", adapter.getItem(1));
		adapter.setDataSource(new ArrayList<String>());
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void templateTokensAndSubstitution() {
		HTMLTemplate template = new HTMLTemplate();
		template.setHtmlString("<h1>%%title%%</h1><p>%%text%%</p>%%more%%");
		// Tokens are the names between pairs of %%, in order of appearance; plain markup such as
		// h1 is not a token.
		assertEquals(Arrays.asList("title", "text", "more"), template.getTemplateTokens());
		assertTrue(template.hasTemplateToken("text"));
		assertFalse(template.hasTemplateToken("h1"));
		// An empty value becomes an HTML comment naming the token, a CRLF in a value becomes <br
		// />, and a token given no data, more, stays in place.
		template.replaceTokenWithData("title", "");
		template.replaceTokenWithData("text", "Strand\r\nMeer");
		assertEquals("<h1><!-- title is empty --></h1><p>Strand<br />Meer</p>%%more%%", template.getHtmlString());

		// Every occurrence of the tag is replaced, not only the first.
		assertEquals("Usedom und Usedom", JSONHelper.SubstitudeJSonTagWithJSonCode("%%name%% und %%name%%", "name", "Usedom"));
	}

	@Test
	public void assetsReadWholeOrJoinedFromTheirParts() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A missing asset reads as an empty string rather than an exception.
		assertEquals("", AssetHelper.GetContentAsStringFromAsset("de/missing.htm", activity));

		// The prefix de/items[ joins every asset starting with it. Each part must appear in the
		// result, and the part lengths must add up to the result's length, so nothing is added
		// between parts or left out.
		String joined = AssetHelper.GetContentAsStringFromSplittetAsset("de/items[", activity);
		String[] parts = new File("src/main/assets/de").list((dir, name) -> name.startsWith("items["));
		int length = 0;
		for (String part : parts) {
			String content = new String(Files.readAllBytes(new File("src/main/assets/de", part).toPath()), "UTF-8");
			assertTrue(part, joined.contains(content));
			length += content.length();
		}
		assertEquals(length, joined.length());
	}

	@Test
	public void databaseManagersWithoutTheirFileStayClosed() {
		// Nothing here opens a database, so neither manager hands out a handle.
		assertFalse(DatabaseManager.instance().isOpen());
		assertNull(DatabaseManager.instance().getDB());
		assertNull(com.tds.AndAppCMS.database.DatabaseManager.instance().getDB());
	}
}
