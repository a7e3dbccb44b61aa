/*
 * Robolectric tests of the map for a single entity, opened with type and id extras. A category
 * pins each of its items, and the map is sized and centred to their bounding box. A tap on a pin
 * opens that item's page. An item pins only itself and centres on it, and an unknown id pins
 * nothing.
 */
package com.tds.AndAppCMS.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.maps.MapView;

import de.dralanex.usedom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntityMapViewActivityTest {

	static EntityMapViewActivity map(String type, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntityMapViewActivity.class)
				.putExtra(EntityMapViewActivity.INTENT_KEY_ENTITY_TYPE, type)
				.putExtra(EntityMapViewActivity.INTENT_KEY_ENTITY_ID, id);
		return Robolectric.buildActivity(EntityMapViewActivity.class, intent).setup().get();
	}

	static BVCDMapItemizedOverlay pins(MapView mapView) {
		// The pins are taken as the last overlay, so the tests don't depend on how many overlays
		// come before them.
		return (BVCDMapItemizedOverlay) mapView.getOverlays().get(mapView.getOverlays().size() - 1);
	}

	@Test
	public void categoryMapPinsEveryItemOfTheCategoryAndATapOpensItsPage() {
		EntityMapViewActivity activity = map("categories", "2");
		MapView mapView = (MapView) activity.findViewById(R.id.mapview);
		BVCDMapItemizedOverlay pins = pins(mapView);
		// items 1, 2 and 3: latitudes 53.992 to 54.072, longitudes 13.872 to 14.049
		assertEquals(3, pins.size());
		// The spans are the bounding box in microdegrees: 54.072 - 53.992 = 0.080 gives 80000, and
		// 14.049 - 13.872 = 0.177 gives 177000. The centre is the midpoint, 54.032 and 13.9605.
		assertEquals(80000, mapView.getLatitudeSpan());
		assertEquals(177000, mapView.getLongitudeSpan());
		assertEquals(54032000, mapView.getMapCenter().getLatitudeE6());
		assertEquals(13960500, mapView.getMapCenter().getLongitudeE6());

		for (int i = 0; i < pins.size(); i++) {
			if (pins.getItem(i).getTitle().equals("Campingplatz Zempin")) {
				// The pin is found by its title and tapped directly through onTap, because the
				// test does not fix the pin order.
				pins.onTap(i);
			}
		}
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(HtmlViewActivity.class.getName(), page.getComponent().getClassName());
		// The tapped item, items[2], must open as the page items[2].html.
		assertEquals("items[2].html", page.getStringExtra(HtmlViewActivity.INTENT_KEY_HTML_FILE_NAME));
	}

	@Test
	public void itemMapPinsThatItemAndAnUnknownEntityNone() {
		MapView mapView = (MapView) map("items", "5").findViewById(R.id.mapview);
		assertEquals(1, pins(mapView).size());
		assertEquals("Familiencamping Ahlbeck", pins(mapView).getItem(0).getTitle());
		// A single item puts the map centre on its own point.
		assertEquals(53940000, mapView.getMapCenter().getLatitudeE6());
		assertEquals(14193000, mapView.getMapCenter().getLongitudeE6());

		mapView = (MapView) map("categories", "999").findViewById(R.id.mapview);
		assertEquals(0, pins(mapView).size());
	}
}
