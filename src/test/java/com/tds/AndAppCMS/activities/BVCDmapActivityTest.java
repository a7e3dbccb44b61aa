/*
 * Robolectric tests of the camping map flow. The start screen's button opens the map activity for
 * categories and finishes itself. The map activity places an own-location overlay and item pins,
 * and it recentres on new GPS fixes. It starts the right screen for each button and stops location
 * tracking when it is destroyed. Locations come from the shadow location manager, which holds the
 * last known fix and delivers simulated ones.
 */
package com.tds.AndAppCMS.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

import de.dralanex.usedom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class BVCDmapActivityTest {

	/**
	 * Builds a GPS fix with only latitude and longitude set.
	 */
	static Location location(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		return l;
	}

	@Test
	public void startScreenOpensTheCampingMapAndFinishes() {
		BVCDStartScreenActivity start = Robolectric.buildActivity(BVCDStartScreenActivity.class).setup().get();
		start.findViewById(R.id.bvcdImageButtonOnStartScreen).performClick();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(BVCDmapActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("categories", next.getStringExtra(BVCDmapActivity.INTENT_KEY_SUB_OBJECT_NAME));
		// isFinishing shows that the start screen finished itself after starting the map.
		assertTrue(start.isFinishing());
	}

	@Test
	public void campingMapPinsTheItemsNearTheLastLocationFollowsTheGpsAndRoutesItsButtons() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager shadowLm = shadowOf(lm);
		// The provider is enabled and given a last fix before setup, so the activity can see both
		// while it is created.
		shadowLm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// on the mainland west of the island: the box reaches 0.9 degrees east, so Ahlbeck (14.193) is out
		shadowLm.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(54.12, 13.29));
		ActivityController<BVCDmapActivity> controller = Robolectric.buildActivity(BVCDmapActivity.class).setup();
		BVCDmapActivity map = controller.get();

		MapView mapView = (MapView) map.findViewById(R.id.mapview);
		assertTrue(mapView.getOverlays().get(0) instanceof MyLocationOverlay);
		// Overlay order is fixed: index 0 is the own-location overlay and index 1 holds the pins.
		BVCDMapItemizedOverlay pins = (BVCDMapItemizedOverlay) mapView.getOverlays().get(1);
		// Only items inside the box around the last fix are pinned. Its east edge is 13.29 plus
		// 0.9, which gives 14.19 degrees, or 14190000 microdegrees, so no pin may lie east of
		// that.
		assertEquals(5, pins.size());
		for (int i = 0; i < pins.size(); i++) {
			assertTrue(pins.getItem(i).getPoint().getLongitudeE6() <= 14190000);
		}

		shadowLm.simulateLocation(location(54.0, 14.1));
		// Idling the main looper delivers the queued fix, and the map must then centre on it. 54.0
		// and 14.1 degrees read back as 54000000 and 14100000 microdegrees.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(54000000, mapView.getMapCenter().getLatitudeE6());
		assertEquals(14100000, mapView.getMapCenter().getLongitudeE6());

		// Each row holds the button id, the activity class it must start, and the page that
		// activity should open, or null where no page is checked.
		Object[][] buttons = {
				{ R.id.button_impressions, GalleryActivity.class, null },
				{ R.id.button_camping, HtmlViewActivity.class, "categories[2].html" },
				{ R.id.button_camping_a_to_z, HtmlViewActivity.class, "categories[389].html" },
				{ R.id.button_bvcd, HtmlViewActivity.class, "categories[394].html" },
				{ R.id.button_impressum, AppHomeScreenActivity.class, "agb.htm" },
				{ R.id.button_search, SearchActivity.class, null } };
		for (Object[] button : buttons) {
			map.findViewById((Integer) button[0]).performClick();
			Intent next = shadowOf(map).getNextStartedActivity();
			assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
			if (button[2] != null) {
				String page = next.getStringExtra("__htmlfilename_");
				// These screens take their page under different extra keys, so either
				// __htmlfilename_ or __html_ is accepted.
				assertEquals(button[2], page != null ? page : next.getStringExtra("__html_"));
			}
		}

		// leaving the map ends the GPS updates and the own-location tracking
		MyLocationOverlay own = (MyLocationOverlay) mapView.getOverlays().get(0);
		assertTrue(own.isMyLocationEnabled());
		// pause, stop and destroy run in the order the system would use. Afterwards no location
		// listener may remain registered, and own-location tracking must be off.
		controller.pause().stop().destroy();
		assertTrue(shadowLm.getLocationUpdateListeners().isEmpty());
		assertFalse(own.isMyLocationEnabled());
	}
}
