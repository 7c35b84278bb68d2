/*
 * Holds the tab logic shared by the tab fragments: it keeps the current tag, rebuilds the list of
 * shown categories and turns a tag into a row position. It notifies mObserver and leaves the
 * visual focus to the subclass's setFocusIndex. Rows go categories first, then More, then Ad, and
 * switchTab returns the row of the chosen tag in that order. Only a category choice is written to
 * preferences, and restoreLastTab reads it back.
 */
package com.norromex.magic;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.norromex.magic.dal.GifCategory;
import com.norromex.magic.dal.GifManager;

import java.util.LinkedList;
import java.util.List;

public abstract class TabFragmentBase extends Fragment {

	public static final String TAG_MORE = "TAG_MORE";
	public static final String TAG_AD =  "TAG_AD";

	public static final String KEY_FOCUS_CATEGORY = "KEY_FOCUS_CATEGORY";
	public static final String TAG_RECENT = "TAG_RECENT";

	public interface OnTabChangedObserver {
		public void onSwitchEmotion(GifCategory cate);
		public void onSwitchMore();
		public void onSwitchUmengAd();
		public void onClickGold(GifCategory cate, boolean isTodayGif);
	}

	public OnTabChangedObserver mObserver = null;

	protected LinkedList<GifCategory> mItems = null;
	protected String mCurTag = "";
	protected boolean mShowUmengApps;

	public void restoreLastTab() {
		mCurTag = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(KEY_FOCUS_CATEGORY, "");
	}

	protected abstract void setFocusIndex(int i);

	/**
	 * Returns -1 without an activity, otherwise the selected row. The saved tag is kept when it is
	 * still a shown category, TAG_MORE, or TAG_AD while mShowUmengApps is set. Otherwise the first
	 * category is chosen, or More when no category is shown.
	 */
	public int refreshTabs() {
		if(getActivity() == null) {
			return -1;
		}
		mItems.clear();
		// Rereads the hot index, so that a new index and changed visibilities reach the tabs.
		GifManager.getInstance().refreshHotCategory();
		List<GifCategory> cates = GifManager.getInstance().getLocalCategory(false, true);
		String curTag = mCurTag;
		for (GifCategory cate : cates) {
			if (cate != null && cate.shown) {
				mItems.add(cate);
			}
		}

		boolean curTagFound = false;
		if(curTag.compareTo(TAG_MORE) == 0) {
			curTagFound = true;
		}

		if(mShowUmengApps && curTag.compareTo(TAG_AD) == 0){
			curTagFound = true;
		}

		if(!curTagFound){
			for(GifCategory cate : mItems){
				if(cate.engName != null && cate.engName.compareTo(curTag)==0){
					curTagFound = true;
					break;
				}
			}
		}

		if(!curTagFound){
			if(mItems.size() > 0) {
				curTag = mItems.get(0).engName;
			}
			else {
				curTag = TAG_MORE;
			}
		}

		return switchTab(curTag);
	}

	public int switchTab(String tag) {
		int ret = 0;
		boolean rememberLastTab = true;
		// In TabFragmentFromWeixin, choosing More leaves mCurTag on the previous category, so that
		// category stays highlighted and stays the tab to restore.
		if (this instanceof TabFragmentFromWeixin) {
			if (tag.compareTo(TAG_MORE) == 0) {
				rememberLastTab = false;
			}
		}
		if(rememberLastTab)
			mCurTag = tag;
		if (tag.compareTo(TAG_MORE) == 0) {
			switchMore();
			// More sits right after the categories and Ad after More: with 3 categories, More
			// returns 3 and Ad returns 4.
			ret = mItems.size();
		} else if (tag.compareTo(TAG_AD) == 0) {
			switchUmengAd();
			ret =  mItems.size() + 1;
		} else {
			GifCategory cate1 = null;
			for(GifCategory cate : mItems){
				if(cate.engName != null && cate.engName.compareTo(mCurTag) == 0){
					cate1 = cate;
					ret = mItems.indexOf(cate);
					break;
				}
			}

			if(cate1 != null){
				switchEmotion(cate1);
			} else if(mItems.size() > 0) {
				cate1 = mItems.get(0);
				mCurTag = cate1.engName;
				switchEmotion(cate1);
				ret = 0;
			}

			// Only the category branch writes to preferences, so More and Ad are never the tab
			// restored by restoreLastTab.
			if(getActivity() != null) {
				PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
				.putString(KEY_FOCUS_CATEGORY, mCurTag).commit();
			}
		}
		return ret;
	}

	protected void switchEmotion(GifCategory cate){
		if(mObserver != null) {
			mObserver.onSwitchEmotion(cate);
		}
		int pos = this.mItems.indexOf(cate);
		setFocusIndex(pos);
	}

	protected void switchMore() {
		if(mObserver != null){
			mObserver.onSwitchMore();
		}
		setFocusIndex(this.mItems.size());
	}

	protected void switchUmengAd() {
		if (mObserver != null) {
			mObserver.onSwitchUmengAd();
		}
		setFocusIndex(this.mItems.size() + 1);
	}
}
