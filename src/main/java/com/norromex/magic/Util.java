/*
 * Static helpers: an analytics pass-through, the restoring of DownloadFragment's static state
 * after a process restart, and the XOR cipher for stored GIFs.
 */
package com.norromex.magic;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class Util {

	public static void Statistic(Context context, String event, Map<String, String> params, int value) {
		MobclickAgent.onEvent(context, event, params, value);
	}

	/**
	 * Restores the static state that is lost when the process is restarted.
	 */
	public static void checkStaticVar(Context context, SharedPreferences preference) {
		if (DownloadFragment.mLatest == null) {
			DownloadFragment.restoreVisibility(preference);
		}
	}

	/**
	 * XORs the first n bytes with the key; decrypt undoes it.
	 */
	public static byte[] encrypt(int n, String key, byte[] data) {
		if (data == null) {
			return null;
		}
		// The clone leaves the caller's array unchanged. Key bytes repeat in a cycle: with n 64, a
		// 10-byte array changes all 10 bytes, and bytes from index 64 on never change.
		byte[] out = data.clone();
		byte[] k = key.getBytes();
		for (int i = 0; i < n && i < out.length; i++) {
			out[i] ^= k[i % k.length];
		}
		return out;
	}

	public static byte[] decrypt(int n, String key, byte[] data) {
		// XOR applied twice restores the bytes, so decrypting is the same operation.
		return encrypt(n, key, data);
	}
}
