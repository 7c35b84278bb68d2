package com.norromex.magic;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.norromex.download.ActionData;
import com.norromex.download.DownloadService;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.norromex.magic.dal.GifInfo;

import java.io.File;

import offerwall.OfferWall;

/**
 * What both home screens share: their two fragments and the ways a GIF leaves the app.
 */
public abstract class HomeViewBase extends FragmentActivity {

	public EmotionFragmentBase mEmotionFragment = null;
	public TabFragmentBase mTabFragment = null;

	public abstract void refreshTabs();

	public abstract String getTransaction();

	/**
	 * True when the current GIF can be sent, i.e. its thumbnail is on disk.
	 */
	public boolean checkSendable() {
		return mEmotionFragment != null && mEmotionFragment.getCurrentGif(false) != null;
	}

	public void sendAppMessageToWeixin() {
		GifInfo gif = mEmotionFragment.getCurrentGif(true);
		if (gif != null && WeixinManager.sharedManager().mWeixin != null) {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = emojiMessage(gif);
			WeixinManager.sharedManager().mWeixin.sendReq(req);
		}
	}

	/**
	 * Answers the request that WeChat opened this screen with.
	 */
	public void respAppMessageToWeixin(String transaction) {
		GifInfo gif = mEmotionFragment.getCurrentGif(true);
		if (gif != null && WeixinManager.sharedManager().mWeixin != null) {
			GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
			resp.transaction = transaction;
			resp.message = emojiMessage(gif);
			WeixinManager.sharedManager().mWeixin.sendResp(resp);
		}
	}

	public void sendGifPathToMessage() {
		GifInfo gif = mEmotionFragment.getCurrentGif(true);
		if (gif != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/gif");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(gif.getHotGifPath())));
			startActivity(Intent.createChooser(intent, getString(R.string.home_menu_share)));
		}
	}

	/**
	 * Has DownloadService fetch data.json, the online packages that the More page lists.
	 */
	protected void fetchOnlineData() {
		Intent intent = new Intent(this, DownloadService.class);
		ActionData data = new ActionData();
		data.mAction = 2;
		data.mDownloadUrl = Const.URL_ONLINE_DATA_JSON;
		intent.putExtra("action", data);
		startService(intent);
	}

	public void showWall() {
		OfferWall.show(this, RemoteManager.sharedManager().wallMode());
	}

	private WXMediaMessage emojiMessage(GifInfo gif) {
		WXEmojiObject emoji = new WXEmojiObject();
		emoji.emojiPath = gif.getHotGifPath();
		WXMediaMessage message = new WXMediaMessage(emoji);
		message.thumbData = gif.getThumbImage();
		return message;
	}
}
