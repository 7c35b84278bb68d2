/*
 * Moves a CustomListView's focus start Y from one top position to another, handing each frame's
 * interpolated value to setFocusStartY instead of transforming the view.
 */
package com.norromex.libview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ListViewAnimation extends Animation {
	CustomListView mListView;
	int mOldTop;
	int mNewTop;
	public ListViewAnimation(CustomListView v , int oldTop,int newTop)
	{
		this.mListView = v;
		mOldTop = oldTop;
		mNewTop = newTop;
	}
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// For example, oldTop 40, newTop 0 and time 0.25 give 30.
		final int newTop = (int)(mOldTop + (mNewTop - mOldTop) * interpolatedTime);        
		mListView.setFocusStartY(newTop);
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
