/*
 * Animates a ViewGroup's height by rewriting its layout params on every frame. Each frame
 * interpolates between the height the params held when the animation was built and a target
 * height.
 */
package com.norromex.libview;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class LayoutAnimation extends Animation {
	ViewGroup mViewGroup;
	int mStartH;
	int mEndH;
	public LayoutAnimation(ViewGroup v , int endH)
	{
		this.mViewGroup = v;
		ViewGroup.LayoutParams p = v.getLayoutParams();
		mStartH = p.height;
		mEndH = endH;
	}
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams p = mViewGroup.getLayoutParams();
		// The change is linear: a start of 0, an end of 200 and a time of 0.5 give 100, and the
		// cast truncates toward zero.
		p.height = (int)(mStartH + (mEndH - mStartH)*interpolatedTime);
		mViewGroup.setLayoutParams(p);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
