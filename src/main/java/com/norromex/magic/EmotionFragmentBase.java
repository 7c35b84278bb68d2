/*
 * Holds state shared by the emotion fragments: the current category, the gif picked for sending,
 * and a host observer for send and purchase actions. switchEmotion stores the category, prepares
 * it by type, then lets the subclass redraw through onEmotionGroupSwitched. While the fragment is
 * resumed, a names observer reapplies GIF names when a names file for the shown category arrives.
 */
package com.norromex.magic;

import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import com.norromex.download.DownloadService;
import com.norromex.magic.dal.GifCategory;
import com.norromex.magic.dal.GifInfo;
import com.norromex.magic.dal.GifManager;

import java.io.InputStream;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class EmotionFragmentBase extends Fragment {

	public static final String GIF_NAMES_UPDATED = "GIF_NAMES_UPDATED";

	/**
	 * Callbacks into the host; every call site checks mObserver for null first.
	 */
	public interface OnClickSendObserver {
		public void onClickSend();
		public void onClickShowWall();
		public void onClickGold(GifCategory cate, boolean canCancel);
	}

	public OnClickSendObserver mObserver = null;
	protected GifCategory mCategory = null;

	public abstract void onEmotionGroupSwitched(GifCategory cate);
	public abstract void onEmotionSwitched(InputStream gifinfo);
	public abstract void onEmotionSwitchedGifOrJpeg(InputStream gifinfo);
	public abstract void onEmotionsNameChanged();

	protected boolean mDeleteMode = false;

	public GifInfo mGifInfo = null;

	public abstract boolean isPlaying();
	public abstract void startPlay();
	public abstract void stopPlay();

	@Override
	public void onPause() {
		super.onPause();
		NotificationCenter.defaultCenter().removeObserver(GIF_NAMES_UPDATED, mNamesObserver);
	}

	/**
	 * The names file of the shown package has arrived: its GIFs take their names.
	 */
	private Observer mNamesObserver = new Observer() {
		public void update(Observable o, Object arg) {
			// The argument must be a Map whose "prefix" entry equals the shown category's engName.
			// The list is redrawn only when applyGifNames reports a change.
			if (mCategory != null && mCategory.engName.equals(((Map<?, ?>) arg).get("prefix"))
					&& GifManager.getInstance().applyGifNames(mCategory)) {
				onEmotionsNameChanged();
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Leaves delete mode and redraws names, since a names file may have arrived while paused
		// with the observer off.
		mDeleteMode = false;
		onEmotionsNameChanged();
		NotificationCenter.defaultCenter().addObserver(GIF_NAMES_UPDATED, mNamesObserver);

		IntentFilter filter = new IntentFilter();

		filter.addAction(DownloadService.BROADCAST_DOWNLOAD_FINISH_ACTION);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public boolean isRecentCategory(){
		return (mCategory != null && mCategory.type == GifCategory.CategotyType.RECENT);
	}

	/**
	 * cate must not be null. Only downloaded categories need work before the redraw: their GIF
	 * names are applied through GifManager.
	 */
	public void switchEmotion(GifCategory cate) {
		mCategory = cate;
		if (cate.type == GifCategory.CategotyType.RECENT) {
			doSwitchLatest();
		} else if (cate.type == GifCategory.CategotyType.DOWNLOADED) {
			doSwitchLocal(cate);
		} else if (cate.type == GifCategory.CategotyType.PACKAGED) {
			doSwitchPacked(cate);
		}
		else if (cate.type == GifCategory.CategotyType.HOTGIF) {
			doSwitchHotgif(cate);
		}
		onEmotionGroupSwitched(cate);
	}

	public class _EmotionItem {
		String descName;
		String gifPath;
		_EmotionItemType type;
	}

	enum _EmotionItemType {
		GIF, ACTION_DEL,
	}

	private void doSwitchLatest() {
	}

	private void doSwitchLocal(GifCategory cate) {
		GifManager.getInstance().applyGifNames(cate);
	}

	private void doSwitchPacked(GifCategory cate) {
	}

	private void doSwitchHotgif(GifCategory cate) {
	}

	/**
	 * Static, so it outlives any one fragment; EmotionFragment sets it when it creates its view.
	 */
	static public EmotionFragmentBase curFragment = null;

	/**
	 * Returns the gif last passed to onClickSend only if its thumbnail is loaded, and null
	 * otherwise. With recent true it is also marked as recently used.
	 */
	public GifInfo getCurrentGif(boolean recent) {
		GifInfo info = null;
		if (mGifInfo != null && mGifInfo.getThumbImage() != null) {
			if (recent)
				GifManager.markRecentUsed(mGifInfo);
			info = mGifInfo;
		}

		return info;
	}

	/**
	 * Stores the gif even when a purchase is prompted, so getCurrentGif returns it afterwards. It
	 * sends when the category is free or bought or the remote rank is FORCE_RANK3, and asks for a
	 * purchase otherwise.
	 */
	public void onClickSend(GifInfo gifInfo){
		mGifInfo = gifInfo;
		if (mCategory.isFreeOrBought()
				|| RemoteManager.sharedManager().forceRank() == RemoteManager.FORCE_RANK3) {
			if (mObserver != null) {
				mObserver.onClickSend();
			}
		} else {
			if (mObserver != null) {
				mObserver.onClickGold(mCategory, false);
			}
		}
	}
}
