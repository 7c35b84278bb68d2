/*
 * Tracks new-content flags in shared preferences and reads two fields from the online catalogue
 * JSON file. Online novelty compares the catalogue's thumbsModifyDate with the value stored when
 * it was last watched. Local novelty is a boolean that gotNewLocalRes sets and watchedNewLocalRes
 * clears. setPackageDead removes a damaged package from the local package array, reports it and
 * shows a toast; it and setThumbDead act only while external storage is mounted.
 */
package com.norromex.magic.dal;

import android.os.Environment;
import android.widget.Toast;

import com.norromex.magic.Const;
import com.norromex.magic.FileHelper;
import com.norromex.magic.R;
import com.norromex.magic.UIApplication;
import com.norromex.magic.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TipsManager
{
	private static TipsManager instance = null;
	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static TipsManager getInstance()
	{
		if (instance == null)
			instance = new TipsManager();
		return instance;
	}
	
	/**
	 * Returns an empty string when the file is missing, is not a JSON object or lacks the key, so
	 * callers never get null.
	 */
	public static String getLastOnlineModifyDate()
    {
    	String lastOnlineModifyDate = "";
        try
        {
           	String onlineDataFileName = Const.PATH_DATA_JSON;
           	String json = FileHelper.readFileAsString(onlineDataFileName);	
           	JSONTokener jsonParser = new JSONTokener(json);
           	JSONObject obj = (JSONObject) jsonParser.nextValue();
           	lastOnlineModifyDate = obj.getString("thumbsModifyDate");           	
        }
        catch (Exception e)
        {
        	// do nothing
        }
        
        return lastOnlineModifyDate;        
    }
	
	/**
	 * Unlike the date lookup, this returns null on any failure.
	 */
	public static String getOnlineThumbsDir()
    {
    	String onlineThumbsDir = null;
    	try
        {
           	String onlineDataFileName = Const.PATH_DATA_JSON;
           	String json = FileHelper.readFileAsString(onlineDataFileName);	
           	JSONTokener jsonParser = new JSONTokener(json);
           	JSONObject obj = (JSONObject) jsonParser.nextValue();
           	onlineThumbsDir = obj.getString("thumbsBaseUrl");           	
        }
        catch (Exception e)
        {
        	// do nothing
        }
    	
    	return onlineThumbsDir;
    }
	
	/**
	 * True when storage is mounted and the catalogue date differs from the stored one. With no
	 * catalogue, both values are empty and it is false; a first catalogue with nothing watched
	 * gives true.
	 */
	public boolean hasNewOnlineRes()
	{
		Boolean isSDPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		boolean has = false;
		if (isSDPresent)
		{
			String lastOnlineModifyDate = getLastOnlineModifyDate();
			String lastOnlineModifyDateWatched = UIApplication.getSharedPreferences().getString("lastOnlineModifyDate_NewTipsWatched", "");
			if (lastOnlineModifyDate.compareTo(lastOnlineModifyDateWatched) != 0)
				has = true;
        }
		
		return has;
	}
	
	/**
	 * Stores the current catalogue date, empty if unreadable, so hasNewOnlineRes stays false until
	 * the catalogue changes. Storage is not checked here.
	 */
	public void watchedNewOnlineRes()
	{
		String lastOnlineModifyDate = getLastOnlineModifyDate();
		UIApplication.getSharedPreferences().edit().putString("lastOnlineModifyDate_NewTipsWatched", lastOnlineModifyDate).commit();
	}
	
	public void gotNewLocalRes()
	{
		UIApplication.getSharedPreferences().edit().putBoolean("new_tips_local", true).commit();
	}
	
	public boolean hasNewLocalRes()
	{
		return UIApplication.getSharedPreferences().getBoolean("new_tips_local", false);
	}
	
	public void watchedNewLocalRes()
	{
		UIApplication.getSharedPreferences().edit().putBoolean("new_tips_local", false).commit();
	}
	
	public int getOnlineState()
	{
		// Returns 0 until setOnlineState has stored a value.
		return UIApplication.getSharedPreferences().getInt("online_state", 0);
	}
	
	public void setOnlineState(int state)
	{
		UIApplication.getSharedPreferences().edit().putInt("online_state", state).commit();
	}
	
	public void setThumbDead()
	{
		Boolean isSDPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSDPresent)
		{
			// Once the key is removed, later reads of lastCheckOnlineDate see it as never set.
			UIApplication.getSharedPreferences().edit().remove("lastCheckOnlineDate").commit();
        }
	}
	
	public void setPackageDead(String engName)
	{
		Boolean isSDPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSDPresent)
		{
			Map<String, String> purchase = new HashMap<String, String>();
    		purchase.put("package", engName);
    		// The statistic is sent before the file is read, so it goes out even when the file
    		// turns out unreadable.
    		Util.Statistic(UIApplication.getApp(), "damaged_gifs", purchase, 0);
			
			String local = Const.PATH_LOCAL_JSON;

	        JSONArray arrOut = new JSONArray();

	        JSONArray arr = null;
	    	try
	    	{
	    		String json = FileHelper.readFileAsString(local);	
	    		JSONTokener jsonParser = new JSONTokener(json);
	    		arr = (JSONArray) jsonParser.nextValue();
	    	}
	    	catch (Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	    	// An unreadable file, or one that is not a JSON array, is left as it is: rewriting it
	    	// would drop every package in it.
	    	if (arr == null)
				return;
	    	
	        try
	        {
	            // keep every package except the damaged one
	            for(int i=0; i < arr.length(); i++)
	            {
	            	// An entry with no name, or the matching one with no name-zh_CN, throws
	            	// JSONException before the write below, so the file stays as it was.
	            	JSONObject obj = (JSONObject) arr.get(i);
	                // Every entry with that name is dropped, and each drop shows its own toast.
	                if (obj.getString("name").compareTo(engName) != 0)
	                	arrOut.put(obj);
	                else
	                {
	                	String msg = UIApplication.getApp().getResources().getString(R.string.notification_package_damaged1) 
	                				+ obj.getString("name-zh_CN")
	                				+ UIApplication.getApp().getResources().getString(R.string.notification_package_damaged2);
	                	Toast.makeText(UIApplication.getApp(), msg, Toast.LENGTH_LONG).show();
	                }
	            }
	            
	            String localStr = arrOut.toString();
	    		// Rewrites the whole file with the kept entries only.
	    		FileHelper.writeFileAsString(local, localStr);
	    	} catch (JSONException e) {
	    		e.printStackTrace();
	    	} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
