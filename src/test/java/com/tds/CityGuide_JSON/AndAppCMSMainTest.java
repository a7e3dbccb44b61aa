package com.tds.CityGuide_JSON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.tds.AndAppCMS.activities.AppHomeScreenActivity;
import com.tds.AndAppCMS.controllers.DataController;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndAppCMSMainTest {

	/**
	 * Launches the app as a new process does: Robolectric keeps statics between tests but gives
	 * each test new private files, so the DataController of an earlier test is dropped first.
	 */
	public static AndAppCMSMain launchInNewProcess() throws Exception {
		Field instance = DataController.class.getDeclaredField("Instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return Robolectric.buildActivity(AndAppCMSMain.class).setup().get();
	}

	@Test
	public void launchOpensTheHomeScreenAndFinishes() {
		AndAppCMSMain main = Robolectric.buildActivity(AndAppCMSMain.class).setup().get();

		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AppHomeScreenActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("db", next.getStringExtra(AppHomeScreenActivity.INTENT_KEY_ROOT_OBJECT_NAME));
		assertEquals("categories", next.getStringExtra(AppHomeScreenActivity.INTENT_KEY_SUB_OBJECT_NAME));
		assertEquals("Usedom", next.getStringExtra(AppHomeScreenActivity.INTENT_KEY_DEFAULT_TITLE));
		assertTrue(main.isFinishing());
		// FLURRY_ID is "XXXXXX": no analytics session
		assertNull(FlurryAgent.getSessionKey());
	}
}
