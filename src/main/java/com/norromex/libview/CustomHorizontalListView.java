/*
 * A horizontal scroll view that builds a row of views from a ListAdapter and slides a highlight
 * image to the focused item. setAdapter must be called first. It inflates the layout, looks up the
 * highlight and row views, and registers an observer that rebuilds the row on each data change.
 * setFocusIndex scrolls so the target item keeps some room from the edges, and animates the
 * highlight from the previously focused item. onLayout computes the highlight's centering offset
 * once, and both it and onScrollChanged report the scroll offset to the delegate.
 */
package com.norromex.libview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.norromex.magic.R;

public class CustomHorizontalListView extends HorizontalScrollView {
    
    /**
     * Decoded anew on every setAdapter call; setFocusIndex does nothing while it is null or
     * recycled.
     */
    private Bitmap mFocusBitmap;
    private Bitmap mBarBtnBgRight;
    private Bitmap mBarBtnBgLeft;
    
    private LinearLayout mPageBtnArea;
    private ImageView mPageBtnAreaHigh;
    private HorizontalScrollView mPageBtnAreaSV;
    /**
     * Stays -1 until the first setFocusIndex call with a real index; it also holds a requested
     * index whose view does not exist yet.
     */
    private int mFocusIndex = -1;
    /**
     * Zero means not measured yet, so until the first layout with children the highlight is placed
     * at each item's left edge without offset.
     */
    private int mAdj = 0;
    /**
     * Set when focus is asked for an item with no view yet; doInitList replays that request after
     * the next rebuild.
     */
    private boolean mPendingFocusAnimation = false;
    
    private ListAdapter mAdapter;
    /**
     * Gets the horizontal scroll offset on each scroll change and after each layout; may stay
     * null.
     */
    public OnScrollListener delegate = null;

    public interface OnScrollListener {
        void onScroll(int scrolledX);
    }

    /**
     * Both callbacks rebuild every row view from scratch.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            doInitList();
        }

        @Override
        public void onInvalidated() {
            doInitList();
        }
    };
    
    public Context context;
    
    public CustomHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (delegate != null) {
            delegate.onScroll(l);
        }
    }
    
    /**
     * Needs mPageBtnArea and mAdapter, both set by setAdapter. Views are requested with a null
     * convertView, so none is reused. The replay is delayed 100 ms so the new children have been
     * laid out before getChildAt and getLeft are used.
     */
    private void doInitList() {
        
        mPageBtnArea.removeAllViews();
        
        int n = mAdapter.getCount();
        
        for (int i=0; i<n; i++) {
            View v = mAdapter.getView(i, null, mPageBtnArea);
            mPageBtnArea.addView(v);
        }
        if (mPendingFocusAnimation) {
            postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    setFocusIndex(mFocusIndex);
                    mPendingFocusAnimation = false;
                }
            }, 100);
        }
    }
    
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        
        View firstView = mPageBtnArea.getChildAt(0);
        
        // Offset that centers the highlight image over a button
        if (mAdj == 0 && firstView != null) {
            // both widths are in pixels already
            int w = mPageBtnAreaHigh.getWidth();
            int w2 = firstView.getWidth();
            // Example: a 120 px highlight over 100 px buttons gives (120-100)/2+1 = 11, so the
            // highlight starts 11 px left of each button.
            mAdj = (w-w2)/2+1;
        }
        
        if (delegate != null) {
            // mPageBtnAreaSV is this view, so this reports the same offset onScrollChanged would,
            // after every layout pass.
            delegate.onScroll(mPageBtnAreaSV.getScrollX());
        }
    }
    
    public void setAdapter(ListAdapter adapter, boolean fromCamera) {
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view on the first call only: a scroll view holds one child, and a
        // later call just switches the adapter.
        if (getChildCount() == 0)
            inflater.inflate(R.layout.view_custom_horizontal_listview, this);
    
        mFocusBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.home_button_fromwx_selected);
        mBarBtnBgLeft = mFocusBitmap;
        mBarBtnBgRight = mFocusBitmap;
        mPageBtnAreaHigh = (ImageView)findViewById(R.id.btnHighlight);
        // Raises the highlight above the buttons only when fromCamera; otherwise the inflated
        // drawing order is kept.
        if (fromCamera) {
            mPageBtnAreaHigh.bringToFront();
        }
        mPageBtnAreaSV = this;
        mPageBtnAreaSV.setAlwaysDrawnWithCacheEnabled(true);
        mPageBtnAreaSV.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE | ViewGroup.PERSISTENT_SCROLLING_CACHE);
        mPageBtnAreaSV.setDrawingCacheEnabled(true);
        mPageBtnAreaSV.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_AUTO);
        mPageBtnArea = (LinearLayout)findViewById(R.id.btnArea);
        mPageBtnAreaHigh.setImageBitmap(mFocusBitmap);
     
        // Unregistering the old adapter keeps its later changes from rebuilding this row.
        if (mAdapter != null)
            mAdapter.unregisterDataSetObserver(mDataObserver);
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mDataObserver);
        doInitList();
    }
    
    /**
     * The inflated layout is the only child, so its width is the full scrollable width; it is only
     * meaningful after layout.
     */
    public int getContentWidth() {
        View ll = mPageBtnAreaSV.getChildAt(0);
        return ll.getWidth();
    }
    
    public void setFocusIndex(int idx) {
        if (mFocusBitmap == null || mFocusBitmap.isRecycled())
            return;
        // On the first real request, item 0 is taken as the previous focus and the method
        // recurses, so the highlight animates from item 0 to idx; -1 on the first call is ignored.
        if (mFocusIndex == -1) {
            if (idx == -1) return;
            mFocusIndex = 0;
            setFocusIndex(idx);
            return;
        }
        clearAnimation();
        
        View v = mPageBtnArea.getChildAt(idx);
        
        // No view for this index yet: remember it so doInitList can replay the request.
        if (v == null) {
            mPendingFocusAnimation = true;
            mFocusIndex = idx;
            return;
        }
        
        int newScrollX = -1;
        
        Rect target = new Rect();
        target.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        int scrollX = mPageBtnAreaSV.getScrollX();
        // Example with 100 px items, a 500 px viewport and scrollX 300: left 350 is under 400 but
        // not under 100, so it scrolls to 250, one item of room on the left. Left 650 is past 600;
        // with content 2000 wide it scrolls to -500+650+200 = 350, two items of room on the right,
        // and near the end it clamps to cw minus the viewport width.
        if (target.left < target.width()+scrollX) {
            if (target.left < target.width()) {
                newScrollX = v.getLeft();
            } else {
                newScrollX = v.getLeft()-target.width();
            }
        } else if (target.left > (mPageBtnAreaSV.getWidth()+scrollX-target.width()*2)) {
            int cw = getContentWidth();
            if (target.left < cw-target.width()*2-1) {
                newScrollX = -mPageBtnAreaSV.getWidth()+v.getLeft()+target.width()*2;
            } else {
                newScrollX = cw - mPageBtnAreaSV.getWidth();
            }
        }
        // The -1 default means the item already has enough room, so no scroll runs.
        if (newScrollX >= 0) {
            final ScrollViewAnimation anim = new ScrollViewAnimation(mPageBtnAreaSV, mPageBtnAreaSV.getScrollX(), newScrollX);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setDuration(400);
            mPageBtnAreaSV.startAnimation(anim);
        }
        
        // Both ends are in absolute x, shifted left by mAdj, so the highlight slides from the old
        // item's position to the new one's.
        int oldX = -mAdj;
        if (mFocusIndex != -1) {
            oldX = mPageBtnArea.getChildAt(mFocusIndex).getLeft() - mAdj;
        }
        int newX = mPageBtnArea.getChildAt(idx).getLeft() - mAdj;
        
        TranslateAnimation ta   =  new TranslateAnimation(Animation.ABSOLUTE, oldX, Animation.ABSOLUTE, newX, Animation.RELATIVE_TO_SELF, 
                0, Animation.RELATIVE_TO_SELF, 0); 
        ta.setDuration(500); 
        // The translate animation does not move the view's layout position, so fillAfter is what
        // keeps the highlight at its end point.
        ta.setFillAfter(true);
        mPageBtnAreaHigh.startAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        
        mPageBtnAreaSV.invalidate();
        // Stored last, so the next call animates from this item.
        mFocusIndex = idx;
    }
    
    public int getFocusIndex() {
        return mFocusIndex;
    }
}
