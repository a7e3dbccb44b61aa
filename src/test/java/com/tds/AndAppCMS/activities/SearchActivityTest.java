/*
 * Robolectric test that reaches the search screen through the map's search button and types into
 * its box. Each setText fires the text watcher at once, so the list count can be checked right
 * afterwards.
 */
package com.tds.AndAppCMS.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import de.dralanex.usedom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Test
	public void typedTextListsMatchingItemsAndATapOpensTheItem() {
		BVCDmapActivity map = Robolectric.buildActivity(BVCDmapActivity.class).setup().get();
		map.findViewById(R.id.button_search).performClick();
		Intent intent = shadowOf(map).getNextStartedActivity();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		EditText text = (EditText) search.findViewById(R.id.searchEditText);
		ListView list = search.getListView();

		text.setText("ahlb");
		// Lowercase ahlb still matches one item, and tapping that row must open items[5].html.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Familiencamping Ahlbeck", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		assertEquals("items[5].html", shadowOf(search).getNextStartedActivity().getStringExtra("__htmlfilename_"));

		text.setText("Campingplatz");
		assertEquals(4, list.getAdapter().getCount());

		// Empty text must leave the list empty.
		text.setText("");
		assertEquals(0, list.getAdapter().getCount());
	}
}
