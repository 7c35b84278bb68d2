/*
 * Base of the home screens. It holds the emotion and tab fragments that subclasses set, and the
 * three ways the current GIF leaves the app: a WeChat send, a WeChat response and an Android
 * share. All three go through whenGifFetched. It either runs the send at once, or asks
 * DownloadService for the GIF and parks the send until mGifReceiver sees the matching finish
 * broadcast. GIFs from downloaded packages are stored encrypted, so they are decrypted before they
 * leave.
 */
package com.norromex.magic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.norromex.download.ActionData;
import com.norromex.download.DownloadService;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXEmojiObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.norromex.magic.dal.GifInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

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
		whenGifFetched(new Runnable() {
			public void run() {
				GifInfo gif = mEmotionFragment.getCurrentGif(true);
				if (gif != null && WeixinManager.sharedManager().mWeixin != null) {
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The current time in milliseconds gives each request a new transaction id.
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = emojiMessage(gif);
					// With mWeixin null, nothing is sent.
					WeixinManager.sharedManager().mWeixin.sendReq(req);
				}
			}
		});
	}

	/**
	 * Answers the request that WeChat opened this screen with, then closes the screen.
	 */
	public void respAppMessageToWeixin(final String transaction) {
		whenGifFetched(new Runnable() {
			public void run() {
				GifInfo gif = mEmotionFragment.getCurrentGif(true);
				if (gif != null && WeixinManager.sharedManager().mWeixin != null) {
					GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
					resp.transaction = transaction;
					resp.message = emojiMessage(gif);
					WeixinManager.sharedManager().mWeixin.sendResp(resp);
				}
				// finish runs even when nothing was sent, but not after a failed fetch, because
				// then this runnable never runs.
				finish();
			}
		});
	}

	public void sendGifPathToMessage() {
		whenGifFetched(new Runnable() {
			public void run() {
				GifInfo gif = mEmotionFragment.getCurrentGif(true);
				if (gif != null) {
					File file = new File(gif.getHotGifPath());
					if (file.getPath().startsWith(Const.PATH_LOCAL_PKGS())) {
						// A downloaded package's GIF goes as a decrypted copy in the temp folder.
						File plain = new File(Const.PATH_LOCAL_TEMP() + file.getName());
						try {
							OutputStream out = new FileOutputStream(plain);
							out.write(decryptedGif(file.getPath()));
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
							// A failed write ends the share without opening the chooser.
							return;
						}
						file = plain;
					}
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/gif");
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
					startActivity(Intent.createChooser(intent, getString(R.string.home_menu_share)));
				}
			}
		});
	}

	// The GIF that is being fetched before it is sent, and the send that waits for it.
	private String mPendingGifPath = null;
	/**
	 * Only one send waits at a time. A second whenGifFetched before the first fetch ends replaces
	 * both fields, and the first send is dropped.
	 */
	private Runnable mPendingSend = null;

	/**
	 * Runs send once the current GIF is on the card: a GIF that is not there yet is fetched
	 * first (DownloadService action 6), and a failed fetch sends nothing.
	 */
	private void whenGifFetched(Runnable send) {
		GifInfo gif = mEmotionFragment.getCurrentGif(false);
		// A null gif still runs the send, and each send checks for null itself.
		if (gif == null || new File(gif.getHotGifPath()).exists()) {
			send.run();
			return;
		}
		mPendingGifPath = gif.getHotGifPath();
		mPendingSend = send;
		Intent down = new Intent(this, DownloadService.class);
		ActionData actionData = new ActionData();
		actionData.mAction = ActionData.ACTION_ONLINE_GIF;
		actionData.mDownloadUrl = gif.getHotGifUrl();
		actionData.mFilePath = mPendingGifPath;
		// The finish broadcast names the same action and file_path, which is how mGifReceiver
		// matches it to this request.
		down.putExtra("action", actionData);
		startService(down);
	}

	private BroadcastReceiver mGifReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts for other actions or other files are ignored.
			if (intent.getIntExtra("action", ActionData.ACTION_NONE) == ActionData.ACTION_ONLINE_GIF && mPendingGifPath != null
					&& mPendingGifPath.equals(intent.getStringExtra("file_path"))) {
				Runnable send = mPendingSend;
				// The fields are cleared before the send runs, so the send may start a new fetch.
				mPendingGifPath = null;
				mPendingSend = null;
				// Result 0 means success. A missing result reads as -1 and counts as failure.
				if (intent.getIntExtra("result", -1) == 0) {
					send.run();
				} else if (!(mEmotionFragment instanceof EmotionFragment)) {
					// EmotionFragment tells of a failed fetch itself.
					Toast.makeText(HomeViewBase.this, "获取失败，请检查网络！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver listens only while the screen is resumed. A fetch that finishes while
		// paused goes unseen, and its send stays pending.
		registerReceiver(mGifReceiver, new IntentFilter(DownloadService.BROADCAST_DOWNLOAD_FINISH_ACTION));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mGifReceiver);
	}

	/**
	 * Has DownloadService fetch data.json, the online packages that the More page lists.
	 */
	protected void fetchOnlineData() {
		Intent intent = new Intent(this, DownloadService.class);
		ActionData data = new ActionData();
		data.mAction = ActionData.ACTION_CHECK_ONLINE_RES;
		data.mDownloadUrl = Const.URL_ONLINE_DATA_JSON;
		intent.putExtra("action", data);
		startService(intent);
	}

	public void showWall() {
		OfferWall.show(this, RemoteManager.sharedManager().wallMode());
	}

	private WXMediaMessage emojiMessage(GifInfo gif) {
		WXEmojiObject emoji = new WXEmojiObject();
		String path = gif.getHotGifPath();
		// Package GIFs are sent as decrypted bytes, and all others by their path.
		if (path.startsWith(Const.PATH_LOCAL_PKGS())) {
			try {
				emoji.emojiData = decryptedGif(path);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			emoji.emojiPath = path;
		}
		WXMediaMessage message = new WXMediaMessage(emoji);
		message.thumbData = gif.getThumbImage();
		return message;
	}

	/** A downloaded package's GIFs are stored encrypted, as its zip holds them. */
	private static byte[] decryptedGif(String path) throws IOException {
		// Reads the whole file into memory and undoes the XOR with UIApplication's key.
		return Util.decrypt(UIApplication.mN, UIApplication.mEncKey, FileHelper.readFileAsBytes(path));
	}
}
