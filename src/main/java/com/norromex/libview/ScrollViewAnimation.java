/*
 * Scrolls a HorizontalScrollView from mFromX to mToX over the animation's run, keeping its
 * vertical scroll as it is.
 */
package com.norromex.libview;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.HorizontalScrollView;

public class ScrollViewAnimation extends Animation {
	HorizontalScrollView mScrollView;
	int mFromX;
	int mToX;
	public ScrollViewAnimation(HorizontalScrollView v, int fromX, int toX)
	{
		this.mScrollView = v;
		mFromX = fromX;
		mToX = toX;
	}
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in interpolatedTime: from 0 to 300 at 0.5 gives 150. Any interpolator shapes the
		// motion through that value.
		mScrollView.scrollTo((int)(mFromX + (mToX - mFromX) * interpolatedTime), mScrollView.getScrollY());
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
