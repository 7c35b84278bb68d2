/*
 * Maps a download URL to a file in the cache. MD5 turns the URL into 32 lowercase hex characters,
 * pathForKey puts that name under search/cache/ beneath Const.ROOT_PATH(), and putFile moves a
 * finished temporary file there. EGOLoader builds its path with the same MD5-then-pathForKey pair.
 */
package com.norromex.download;

import com.norromex.magic.Const;

import java.io.File;
import java.security.MessageDigest;

/**
 * Downloaded files, kept under the MD5 of their URL.
 */
public class EGOCache {
	private static EGOCache mInstance = null;

	public static EGOCache sharedCache() {
		if (mInstance == null) {
			mInstance = new EGOCache();
		}
		return mInstance;
	}

	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, and %02x pads single
				// digits, so byte 0x0a gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String pathForKey(String key) {
		return Const.checkPath(Const.ROOT_PATH() + "search/cache/" + key);
	}

	/**
	 * Moves the file at tmpPath into the cache under key, replacing what was there.
	 */
	public boolean putFile(String key, String tmpPath) {
		File target = new File(pathForKey(key));
		if (target.exists()) {
			target.delete();
		}
		// An existing entry is deleted first. The returned value is renameTo's own result, so
		// false means the move did not happen.
		return new File(tmpPath).renameTo(target);
	}
}
