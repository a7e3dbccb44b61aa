/*
 * Gallery that clamps the horizontal fling speed to the range -mMaxVelocity to +mMaxVelocity and
 * passes vertical speed through unchanged. With no cap set, Float.MAX_VALUE leaves every fling as
 * it is.
 */
package com.tds.AndAppCMS.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery whose fling speed is capped by setMaxVelocity.
 */
@SuppressWarnings("deprecation")
public class CoverFlowGallery extends Gallery {

	private float mMaxVelocity = Float.MAX_VALUE;

	public CoverFlowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxVelocity(float maxVelocity) {
		mMaxVelocity = maxVelocity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// keeps the direction, caps the speed
		float capped = Math.max(-mMaxVelocity, Math.min(mMaxVelocity, velocityX));
		// With a cap of 800, a fling of -2000 becomes -800, and 300 stays 300.
		return super.onFling(e1, e2, capped, velocityY);
	}
}
