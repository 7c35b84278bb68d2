/*
 * Turns a finished download into one EGO_DOWNLOAD_COMPLETE notification. The path it reports is
 * worked out from the URL the same way EGOCache files it, and is not read from the task.
 */
package com.norromex.download;

import com.norromex.magic.NotificationCenter;

import java.util.HashMap;

/**
 * Hands the end of each EGODownloadTask on as the notification EGO_DOWNLOAD_COMPLETE, whose
 * userInfo holds the url, "1" or "0" under succ, and the cached file's path when it succeeded.
 */
public class EGOLoader {
	public static final String EGO_DOWNLOAD_COMPLETE = "EGO_DOWNLOAD_COMPLETE";

	private static EGOLoader mInstance = null;

	public static EGOLoader sharedLoader() {
		if (mInstance == null) {
			mInstance = new EGOLoader();
		}
		return mInstance;
	}

	public void onDownloadComplete(String url, EGODownloadTask task, boolean succ) {
		HashMap<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("url", url);
		userInfo.put("succ", succ ? "1" : "0");
		// Only a success carries path, so observers must check succ before they read it.
		if (succ) {
			userInfo.put("path", EGOCache.sharedCache().pathForKey(EGOCache.MD5(url)));
		}
		NotificationCenter.defaultCenter().postNotification(EGO_DOWNLOAD_COMPLETE, userInfo);
	}
}
