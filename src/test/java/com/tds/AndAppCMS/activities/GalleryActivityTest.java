package com.tds.AndAppCMS.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Scroller;

import com.tds.AndAppCMS.controls.CoverFlowGallery;

import de.dralanex.usedom.R;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	// how far a fling of this speed carries the gallery (its private fling scroller)
	static int flingDistance(Gallery g, float velocity) throws Exception {
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		g.onFling(down, down, velocity, 0);
		// mFlingRunnable and its mScroller are private framework fields, reached through
		// reflection.
		Field runnable = Gallery.class.getDeclaredField("mFlingRunnable");
		runnable.setAccessible(true);
		Object fling = runnable.get(g);
		Field scroller = fling.getClass().getDeclaredField("mScroller");
		scroller.setAccessible(true);
		Scroller s = (Scroller) scroller.get(fling);
		// The distance is Integer.MAX_VALUE minus the scroller's final x. For example, a final x
		// of Integer.MAX_VALUE - 1200 counts as 1200 pixels for the positive speeds used here.
		int distance = Integer.MAX_VALUE - s.getFinalX();
		// Aborting the fling lets the next measurement start from rest.
		s.abortAnimation();
		return distance;
	}

	@Test
	public void galleryShowsEveryAssetImageAndCapsTheFling() throws Exception {
		AppHomeScreenActivity home = Robolectric.buildActivity(AppHomeScreenActivity.class).setup().get();
		WebView web = home.getWebView();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "gallery://");
		Intent intent = shadowOf(home).getNextStartedActivity();
		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();

		CoverFlowGallery g = (CoverFlowGallery) activity.findViewById(R.id.GalleryActivity__gallery);
		String[] images = new File("src/main/assets/Gallery").list();
		// The adapter must have one entry per file in the folder, and each entry's view must hold
		// a decoded bitmap.
		assertEquals(images.length, g.getAdapter().getCount());
		for (int i = 0; i < images.length; i++) {
			ImageView view = (ImageView) g.getAdapter().getView(i, null, g);
			assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
		}

		// the cap is 80% of the screen width
		float cap = activity.getResources().getDisplayMetrics().widthPixels * 0.8f;
		int atCap = flingDistance(g, cap);
		assertTrue(flingDistance(g, cap / 2) < atCap);
		// Below the cap, a slower fling travels less. Far above it, the distance matches the
		// distance at the cap exactly, which holds only if the speed was clamped.
		assertEquals(atCap, flingDistance(g, cap * 10));
	}
}
