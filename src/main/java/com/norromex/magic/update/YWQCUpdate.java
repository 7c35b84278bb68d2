/*
 * Checks a server-side version file for a newer build and offers to download it. isUpdate reads
 * the installed version code and package name, fetches prefix + package + ".xml", and compares the
 * parsed "version" field. The parsed map stays in mHashMap and supplies the dialog texts and
 * download URL. checkUpdate takes the automatic path, which needs Wi-Fi on and a new calendar day
 * since the last recorded check; forceUpdate always checks and reports to a listener.
 */
package com.norromex.magic.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.norromex.magic.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class YWQCUpdate {
    /**
     * Filled by isUpdate and read by showNoticeDialog, so the dialog needs a check that parsed the
     * file first; a failed request leaves the previous value in place.
     */
    HashMap<String, String> mHashMap;
    public static final int UPDATE_NO_NEW_VERSION = 0;
    public static final int UPDATE_HAS_NEW_VERSION = 1;
    public static final int UPDATE_ERROR = 2;
    String _updateTips = "";
	int _curVersion;
	int _lateVersion;
	String _umeng_channel;
	String _packageName;
	Context mContext;
	private boolean mute = true;
	static String SERVICE_URL_PREFIX ="http://cdn.example/app/upgrade/";
	static int DAY = 1;
	boolean _shouldCheck;
	static YWQCUpdate u_instance = null;
    private ProgressDialog progressDialog;
	static String kCheckUpdateArray =  "kCheckUpdateArray";
	/**
	 * Holds the yyyyMMdd day of the last recorded check.
	 */
	static String kLastCheckedDate =  "kLastCheckedDate";
    SharedPreferences mPreferences ;
    String _curDate;
    String _lastDate;
    public YWQCUpdate(Context context)
    {
    	mContext = context;
    }
    
    
    private void oldForceUpdate(final UpdateListener listener)
    {
        // The stored day is only written once the check ends, so a check that errors leaves it
        // unchanged.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
      	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
  	    _curDate = sdf.format(new Date());
        _lastDate = mPreferences.getString(kLastCheckedDate, null);
          AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
          @Override
          protected Integer doInBackground(Void... params) {
              return isUpdate();
          }

          @Override
          protected void onPostExecute(Integer hasNewVersion) {
        	  // The Integer result is unboxed for each comparison, and isUpdate only ever returns
        	  // one of the three constants.
        	  if(hasNewVersion == UPDATE_NO_NEW_VERSION)
        	  {
                  // Recording today on success stops the automatic path from checking again the
                  // same day.
                  mPreferences.edit().putString(YWQCUpdate.kLastCheckedDate, _curDate).commit();
              	  if(listener != null)
              	  {
              		  listener.updateFinished(true, false);
              	  }
        	  }
        	  else if(hasNewVersion == UPDATE_HAS_NEW_VERSION)
        	  {
                  mPreferences.edit().putString(YWQCUpdate.kLastCheckedDate, _curDate).commit();
              	  if(listener != null)
              	  {
              		  listener.updateFinished(true, true);
              	  }
        	  }
        	  else if(hasNewVersion == UPDATE_ERROR)
        	  {
              	  // Errors are reported as not succeeded, and no day is recorded.
              	  if(listener != null)
              	  {
              		  listener.updateFinished(false, false);
              	  }
        	  }
          }
      };
      task.execute();
    }

    
    public interface UpdateListener
    {
    	void updateFinished(boolean succeed, boolean hasNewVersion);
    }
    
    public void checkUpdate()
    {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    	Date curDate = new Date();
    	if(mPreferences.contains("last_update_time"))
    	{
    		String lastUpdateTime = mPreferences.getString("last_update_time", "20140609");
    		try {
    			Date date = sdf.parse(lastUpdateTime);
    			
    			if(date != null)
    			{
    				long days = (curDate.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
    			}
    		} catch (ParseException e) {
    		}
    	}

    	// Always reached, whatever the stored timestamp holds.
    	oldUpdate();	
    }
    
    public void forceUpdate(UpdateListener listener)
    {
    	// Unlike oldUpdate, this path skips the Wi-Fi and once-a-day gates.
    	mute = false;
    	oldForceUpdate(listener);
    }
    
    private void oldUpdate()
    {
    	
        WifiManager wifi = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        // 只在WIFI打开时自动检查，且每天最多一次
        if(wifi.isWifiEnabled() )
        {
   
           mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());

          	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
      	    _curDate = sdf.format(new Date());
            _lastDate = mPreferences.getString(kLastCheckedDate, null);
            _shouldCheck = false;
            if(_lastDate == null)
            {
              	_shouldCheck = true;
            }
        	else
            {
            	// Days are compared as eight-digit numbers, so any later calendar day gives at
            	// least 1. The next day in a month gives 1, and a month rollover such as 0131 to
            	// 0201 gives 70. The same day gives 0, so no check runs.
            	int cur = Integer.valueOf(_curDate);
            	int last = Integer.valueOf(_lastDate);
            
            	if(cur - last >= DAY)
            	{
            		_shouldCheck = true;
            	}
            }
            if (_shouldCheck) 
            {
                    AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
                    @Override
                    protected Integer doInBackground(Void... params) {
                        return isUpdate();
                    }

                    @Override
                    protected void onPostExecute(Integer hasNewVersion) {

                        // Only a found new version records the day; no new version or an error
                        // lets the next call check again.
                        if (hasNewVersion == UPDATE_HAS_NEW_VERSION) {
                            mPreferences.edit().putString(kLastCheckedDate, _curDate).commit();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        	Date curDate = new Date();
                            // last_update_time holds the full timestamp and is the value
                            // checkUpdate reads back.
                            mPreferences.edit().putString("last_update_time", sdf.format(curDate)).commit();
                            try {
                                // Any failure while showing the dialog, for example from a context
                                // that cannot host one, is swallowed.
                                showNoticeDialog();
                            }catch (Throwable e)
                            {
                            	
                            }
                        }
                    }
                };
                task.execute();

            }
        }
    }
    
    

    /**
     * getVersionCode must run before the path is built, because that call sets _packageName.
     */
    private int isUpdate()
    {
    	// 获取当前软件版本
		int versionCode = getVersionCode();
		// 从网络获取版本信息文件
		ParseXmlService service = new ParseXmlService();
		try {
			String path = SERVICE_URL_PREFIX+_packageName+".xml";
			
			URL url = new URL (path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only a 5-second read timeout is set; connecting uses the default.
			conn.setReadTimeout(5000); 

			conn.setRequestMethod("GET"); 
			InputStream inStream = conn.getInputStream();
			mHashMap = service.parseXml(inStream);
			inStream.close();
			conn.disconnect();
		} catch (Exception e) {
			// Any failure here, parsing included, is logged, and the code falls through to the
			// mHashMap check below.
			e.printStackTrace();
		}
		if (null != mHashMap && mHashMap.get("version")!=null) {
			// Example: server version 12 against installed 11 gives UPDATE_HAS_NEW_VERSION; a
			// server version of 11 or lower gives UPDATE_NO_NEW_VERSION.
			int serviceCode = Integer.valueOf(mHashMap.get("version"));
			// 版本判断
			if (serviceCode > versionCode) {
				return UPDATE_HAS_NEW_VERSION;
			}
			return UPDATE_NO_NEW_VERSION;
		}
		return UPDATE_ERROR;
    }

    private int getVersionCode() { 

        // Stays 0 if the package lookup fails, so any server version above 0 counts as newer.
        int versionCode = 0; 
        try { 
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode 
        	_packageName = mContext.getPackageName();
        	ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(_packageName,  
                    PackageManager.GET_META_DATA); 
        	// The channel read from the manifest meta-data becomes part of the download file name
        	// in showNoticeDialog.
        	_umeng_channel = info.metaData.getString("UMENG_CHANNEL"); 
            Log.w(_umeng_channel, "UMENG_CHANNEL");
            versionCode  = mContext.getPackageManager().getPackageInfo(_packageName, 0).versionCode; 
        } catch (PackageManager.NameNotFoundException e) { 
            e.printStackTrace(); 
        } 
        _curVersion = versionCode;

        return versionCode; 

    }  
    


	/**
     * 显示软件更新对话框
     */
    public void showNoticeDialog(){
        // 构造对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // All texts come from the parsed version file; a key missing from it yields null.
        builder.setTitle(mHashMap.get("title"));
        builder.setMessage(mHashMap.get("message"));
        // 更新
        builder.setPositiveButton(mHashMap.get("ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String downloadUrl = mHashMap.get("url");
                // The APK URL is the file's "url" value followed by the channel and ".apk"; for
                // example, a url value U and channel C give U + C + ".apk".
                String downloadUrlString = downloadUrl + _umeng_channel + ".apk";
                Intent updateIntent = new Intent(mContext, UpdateService.class);
                updateIntent.putExtra("appName",
                        mContext.getString(R.string.app_name));
                updateIntent.putExtra("url", downloadUrlString);
                updateIntent.putExtra("packageName",
                        mContext.getPackageName());
                // UpdateService reads exactly these three extras: appName, url and packageName.
                mContext.startService(updateIntent);
            }
        });
        
        // 稍后更新
        builder.setNegativeButton(mHashMap.get("cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }
    
}
