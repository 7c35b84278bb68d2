/*
 * Fetches a JSON config from a fixed URL and keeps its flags in SharedPreferences, which the
 * getters read with fixed fallbacks. updateConfig first swaps in the default preferences and
 * downloads the text on a background thread. On the main thread it decodes the text, matches this
 * build's channel and version code against the listed channels, writes all keys in one commit and
 * posts an update_ui notification. The free and recommend lists live only in memory and stay null
 * until a fetch decodes them. One lazily made instance serves all callers.
 */
package com.norromex.magic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteManager {
	final static String SERVICE_URL_PREFIX = "http://config.example/online/magic/android_config.json";
	
	final static String KEY_SPECIAL_MARKET = "specialMarket";
	final static String KEY_MARKET_OK = "marketOK";
	final static String KEY_FORCE_RANK = "forceRank";
	final static String KEY_WALL_MODE = "wallMode";
	final static String KEY_GIFT_GOLD = "giftGold";
	final static String KEY_RECOMMEND_MODE = "recommendMode";
	final static String KEY_RECOMMEND_ID = "recommendID";
	final static String KEY_UMENG_APPS = "umengapps";
	final static String KEY_RECOMMENDS = "recommends";
	final static String KEY_FREE_LIST = "freeList";
	
	/**
	 * Builds the key of the channel list for a version code; for example, 12 gives verifying_12. A
	 * build whose channel is listed under that key gets marketOK false.
	 */
	public static String VERIFYING_CHANNELS(int version) {
		return "verifying_"+version;
	}
	
	final static int FORCE_RANK0 = 0;
	final static int FORCE_RANK1 = 1;
	final static int FORCE_RANK2 = 2;
	final static int FORCE_RANK3 = 3;
	final static int FORCE_RANK4 = 4;
	final static int FORCE_RANK5 = 5;
	
	final static int WALL_NONE = 0;
	final static int WALL_YOUMI = 1;
	final static int WALL_DIANLE = 2;
	final static int WALL_RANDOM = 3;

	
	/**
	 * Begins as UIApplication.getSharedPreferences() and is replaced by the context's default
	 * preferences on every updateConfig call. The getters read whichever store is current.
	 */
	SharedPreferences mPreferences = null;
	
	static RemoteManager instance = null;
	
	private List<?> mFreeList = null;
	private List<?> mRecommends = null;

	private RemoteManager() {
		mPreferences = UIApplication.getSharedPreferences();
	}
	
	/**
	 * Creates the instance on the first call; later calls return the same one.
	 */
	public static RemoteManager sharedManager() {
        if (RemoteManager.instance == null) {
        	RemoteManager.instance = new RemoteManager();
        }
        return RemoteManager.instance;
    }
	
	public boolean showUmengApps() {
		if (mPreferences != null) {
			return mPreferences.getBoolean(RemoteManager.KEY_UMENG_APPS, false);
		}
		else {
			return false;
		}
	}
	
	public boolean specialMarket() {
		if (mPreferences != null) {
			return mPreferences.getBoolean(RemoteManager.KEY_SPECIAL_MARKET, false);
		}
		else {
			return false;
		}
	}
	
	/**
	 * True when no wall mode is stored, or when this is a special market still listed as
	 * verifying. For example, wallMode 2, specialMarket true and marketOK false give true.
	 */
	public boolean specialMarketVerifying() {
		if (wallMode() == WALL_NONE) return true;
		if (specialMarket()) {
			if (!marketOK()) {
				return true;
			}
		}
		return false;
	}
	
	public boolean marketOK() {
		if (mPreferences != null) {
			// Defaults to true, so before any fetch the market counts as approved.
			return mPreferences.getBoolean(RemoteManager.KEY_MARKET_OK, true);
		}
		else {
			return true;
		}
	}

	public int forceRank() {
		if (mPreferences != null) {
			return mPreferences.getInt(RemoteManager.KEY_FORCE_RANK, FORCE_RANK0);
		}
		else {
			return FORCE_RANK0;
		}
	}
	
	public int wallMode() {
		if (mPreferences != null) {
			return mPreferences.getInt(RemoteManager.KEY_WALL_MODE, WALL_NONE);
		}
		else {
			return WALL_NONE;
		}
	}
	
	public int recommendMode() {
		// A verifying build always reports WALL_NONE, whatever recommendMode is stored.
		if (!marketOK()) return WALL_NONE;
		if (mPreferences != null) {
			return mPreferences.getInt(RemoteManager.KEY_RECOMMEND_MODE, WALL_NONE);
		}
		else {
			return WALL_NONE;
		}
	}

	public int giftGold() {
		if (mPreferences != null) {
			// Before any fetch the gift is 50. After a fetch with no giftGold key, 0 is stored
			// instead.
			return mPreferences.getInt(RemoteManager.KEY_GIFT_GOLD, 50);
		}
		else {
			return 50;
		}
	}
	
	public String recommendID() {
		if (mPreferences != null) {
			return mPreferences.getString(RemoteManager.KEY_RECOMMEND_ID, "");
		}
		else {
			return "";
		}
	}
	
	public List<?> freeList() {
		return mFreeList;
	}
	
	public List<?> recommendList() {
		return mRecommends;
	}
	
	public void updateConfig(final Context context) {
		// The store is switched before the task starts, so the later commit and all getters use
		// this app context's default preferences.
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... args) {
				String result = "";
				
				try {
					URL serviceUrl = new URL(SERVICE_URL_PREFIX);
					HttpURLConnection conn = (HttpURLConnection)serviceUrl.openConnection();

					//设置读取超时时间
					conn.setReadTimeout(5000);
					//设置以什么方式获取url指向的资源
					conn.setRequestMethod("GET");

					// Only a 5 s read timeout is set. Any failure returns the empty string, not
					// null.
					InputStream inStream = conn.getInputStream();        

					BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));  
			        StringBuffer sb = new StringBuffer();  
			        String aline = "";  
			        // Lines are joined back with "\n", so the text matches the body up to line
			        // endings.
			        while((aline = reader.readLine()) != null) {  
			                sb.append(aline).append("\n");                  
			        }  
			        reader.close();
			        conn.disconnect();

			        return sb.toString();
				} catch (Exception e) {
				}

				return result;

			}

			@Override
			protected void onPostExecute(String result) {
				// Each value starts at its fallback and is overwritten only by what the map holds.
				// If the map is null, nothing is written and nothing is posted.
				if (result != null) {
					boolean specialMarket = false;
					boolean marketOK = true;
					int forceRank = FORCE_RANK0;
					int wallMode = WALL_NONE;
					int giftGold = 0;
					int recommendMode = WALL_NONE;
					String recommendID = "";
					
					Map<String, Object> map = JsonHelper.toMap(result);
					if (map != null) {
						List<?> markets = EncodeHelper.decodeList(map, KEY_SPECIAL_MARKET);
						// The channel is the UMENG_CHANNEL meta-data, and contains uses equals, so
						// only an exact string match counts.
						if (markets != null && markets.contains(getChannel())) {
							specialMarket = true;
						}
						List<?> verifyingChannels = EncodeHelper.decodeList(map, VERIFYING_CHANNELS(getVersion()));
						if (verifyingChannels != null && verifyingChannels.contains(getChannel())) {
							marketOK = false;
						}
						forceRank = EncodeHelper.decodeInt(map, KEY_FORCE_RANK, FORCE_RANK0);
						wallMode = EncodeHelper.decodeInt(map, KEY_WALL_MODE, WALL_NONE);
						giftGold = EncodeHelper.decodeInt(map, KEY_GIFT_GOLD, 0);
						recommendMode = EncodeHelper.decodeInt(map, KEY_RECOMMEND_MODE, WALL_NONE);
						recommendID = EncodeHelper.decodeString(map, KEY_RECOMMEND_ID);
						if (recommendID == null) recommendID = "";
						mRecommends = EncodeHelper.decodeList(map, KEY_RECOMMENDS);
						mFreeList = EncodeHelper.decodeList(map, KEY_FREE_LIST);
						// Only a JSON boolean true turns this on; a string or a missing key stores
						// false.
						boolean umengApps = Boolean.TRUE.equals(map.get(KEY_UMENG_APPS));
						
						// All keys go out in one synchronous commit before the notification, so
						// listeners read the new values.
						mPreferences.edit()
							.putBoolean(KEY_SPECIAL_MARKET, specialMarket)
							.putBoolean(KEY_MARKET_OK, marketOK)
							.putInt(KEY_FORCE_RANK, forceRank)
							.putInt(KEY_WALL_MODE, wallMode)	
							.putInt(KEY_GIFT_GOLD, giftGold)
							.putInt(KEY_RECOMMEND_MODE, recommendMode)	
							.putString(KEY_RECOMMEND_ID, recommendID)	
							.putBoolean(KEY_UMENG_APPS, umengApps)
							.commit();
						
						HashMap<String, String> userInfo = new HashMap<String, String>();
						userInfo.put("update_config", "update_config");
						NotificationCenter.defaultCenter().postNotification("update_ui", userInfo);
					}
				}
			}

		};

		task.execute();
	}
	
	public String getChannel() {
		String channel = "NONE_CHANNEL";
		try
		{
			UIApplication app = UIApplication.getApp();
			ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data bundle throws and yields NONE_CHANNEL, while a missing key
			// returns null.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
			
			Log.i("UMENG_CHANNEL", "UMENG_CHANNEL: "+channel);
		}
		catch(Exception e)
		{
			channel = "NONE_CHANNEL";
			e.printStackTrace();
		}
		return channel;
	}
	
	public int getVersion() {
		int version = 0;
		try
		{
			UIApplication app = UIApplication.getApp();
			PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
			// Falls back to 0 if the lookup fails, which makes the verifying key verifying_0.
			version = pi.versionCode;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return version;
	}
}
