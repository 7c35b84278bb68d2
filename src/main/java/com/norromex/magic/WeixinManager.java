/*
 * Holds the one IWXAPI instance. While mWeixin is null, isWeixinInstalled answers false and
 * HomeViewBase sends nothing.
 */
package com.norromex.magic;

import com.tencent.mm.sdk.openapi.IWXAPI;

public class WeixinManager {
	private static WeixinManager mInstance = null;

	public IWXAPI mWeixin = null;

	public static WeixinManager sharedManager() {
		if (mInstance == null) {
			mInstance = new WeixinManager();
		}
		return mInstance;
	}

	public boolean isWeixinInstalled() {
		return mWeixin != null && mWeixin.isWXAppInstalled();
	}
}
