/*
 * Keeps a LinearLayout at a fixed width-to-height ratio. onMeasure takes one dimension from the
 * parent's spec, derives the other from the ratio, and measures the children with both as exact
 * sizes.
 */
package com.norromex.libview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norromex.magic.R;

public class RatioLinearLayout extends LinearLayout{
	private ViewGroup.LayoutParams mLayoutParams = null;
	private int mAwidth =100;
	private int mAheight=100;
	private int mCalcHeight=1;

	public RatioLinearLayout(final Context context,final int w,final int h,final boolean flag) {
		super(context);
		// With true, width drives height; with false, height drives width.
		mCalcHeight = flag?1:0;
		mAwidth = w;
		mAheight = h;
	}

	public RatioLinearLayout(final Context context,
            final AttributeSet attributeSet) {
        super(context, attributeSet);
        final TypedArray a = context.obtainStyledAttributes( attributeSet, R.styleable.RatioLinearLayout);
        // Styled attributes are read by index: ratio width, ratio height, then the mode flag,
        // defaulting to 100, 100 and 1.
        mAwidth = a.getInt(0, 100);
        mAheight = a.getInt(1, 100);
        mCalcHeight = a.getInt(2, 1);
    }

	@Override
    protected void onMeasure(final int widthMeasureSpec,final int heightMeasureSpec) {
        if(mLayoutParams == null) {
            mLayoutParams = getLayoutParams();
        }

        int measureWidth = 0;
        int measureHeight = 0;
        if(mCalcHeight == 1)
        {
        	measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        	// Integer math truncates, so a 16:9 ratio with width 321 gives 9*321/16 = 180.
        	measureHeight = mAheight*measureWidth/mAwidth;
        }
        else
        {
        	measureHeight = MeasureSpec.getSize(heightMeasureSpec);
            measureWidth = mAwidth*measureHeight/mAheight;
        }
        
        super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
    }
}
