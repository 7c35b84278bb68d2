/*
 * Keeps the running Application in a static field, so static helpers reach a Context without being
 * passed one. They all need onCreate to have run first.
 */
package com.norromex.magic;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import offerwall.OfferWall;

public class UIApplication extends Application {

	// Key of the cipher that Util.encrypt/decrypt apply to the stored GIFs: the first mN bytes
	// of a GIF are XORed with mEncKey.
	public static int mN = 64;
	public static String mEncKey = "norromex.magic.gif";

	private static UIApplication mApp = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mApp = this;
	}

	public static UIApplication getApp() {
		return mApp;
	}

	public static SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(mApp);
	}

	public static boolean isPackageInstalled(String packageName) {
		try {
			mApp.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Adds the points earned on the offer wall since the last call to the gold in MONEY_INFO.
	 */
	public static void checkNewPoint() {
		int points = OfferWall.takePoints(mApp);
		// Zero or negative points leave the gold as it is.
		if (points > 0) {
			SharedPreferences sp = mApp.getSharedPreferences("MONEY_INFO", MODE_PRIVATE);
			// Gold 30 plus 5 points gives 35. commit writes synchronously.
			sp.edit().putInt("gold", sp.getInt("gold", 0) + points).commit();
		}
	}
}
