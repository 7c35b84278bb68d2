/*
 * A ListView that draws a scaled highlight bitmap over the focused row after the rows are drawn.
 * Rows are matched by view id equal to index+1. setFocusIndex places the highlight directly on the
 * first call; later calls give the old and new content-space y to a ListViewAnimation.
 * setFocusStartY stores a y and redraws.
 */
package com.norromex.libview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.norromex.magic.R;

public class CustomListView extends ListView {
	
	private Bitmap mFocusBitmap;
	private int mFocusIndex = -1;
	/**
	 * -100000 marks no known position; onDraw replaces any negative value with the focused row's
	 * top.
	 */
	private int mFocusStartY = -100000;
	
	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mFocusBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.home_button_selected);
	}
	
	public void setFocusIndex(int idx) {
		
		if (mFocusBitmap == null || mFocusBitmap.isRecycled())
			return;
		
		int targetY = -100000;
		
		int n = getChildCount();
		int sy = 0;
		if (n > 0) {
			View firstView = getChildAt(0);
			// Converts view y to content y, assuming every row has the first row's height: first
			// visible position 3, height 80 and top -20 give sy = 20+240 = 260.
			sy = -firstView.getTop() + getFirstVisiblePosition()*firstView.getHeight();
		}
		for (int i=0; i<n; i++) {
			View v = getChildAt(i);
			// If the row with id idx+1 is not on screen, targetY stays -100000.
			if (v != null && v.getId() == idx+1) {
				targetY = v.getTop()+sy;
				break;
			}
		}
		
		// First focus: place the highlight without animating.
		if (mFocusIndex == -1) {
			mFocusIndex = idx;
			setFocusStartY(targetY);
			return;
		}
		
		mFocusIndex = idx;
		
		clearAnimation();
		
		ListViewAnimation anim = new ListViewAnimation(this, mFocusStartY, targetY);
		
		anim.setDuration(300);
		setAnimation(anim);
	}
	
	public int getFocusIndex() {
		return mFocusIndex;
	}
	
	public void setFocusStartY(int sy) {
		mFocusStartY = sy;
		invalidate();
	}
	
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		if (mFocusBitmap == null || mFocusBitmap.isRecycled())
			return;
		
		int n = getChildCount();
		int sy = 0;
		if (n > 0) {
			View firstView = getChildAt(0);
			sy = -firstView.getTop() + getFirstVisiblePosition()*firstView.getHeight();
		}
		
		for (int i=0; i<n; i++) {
			View v = getChildAt(i);
			if (v == null || v.getId() != mFocusIndex+1)
				continue;
			int l = v.getLeft();
			int t = v.getTop();
			int w = v.getWidth();
			int h = v.getHeight();
			// Scales the bitmap to the row's width, keeping its aspect ratio.
			int dstH = v.getWidth()*mFocusBitmap.getHeight()/mFocusBitmap.getWidth();
			
			if (mFocusStartY < 0) {
				mFocusStartY = t + sy;
			}
			
			// Back to view coordinates and centred vertically: a row of height 80 with dstH 60
			// puts the highlight 10 px below its top.
			int k = mFocusStartY + (h-dstH)/2 - sy;
			
			Paint paint = new Paint();  
			paint.setFilterBitmap(true);
			canvas.drawBitmap(mFocusBitmap, new Rect(0,0,mFocusBitmap.getWidth(), mFocusBitmap.getHeight()), new Rect(l,k,l+w,k+dstH), paint);
			break;
		}
	}
}
