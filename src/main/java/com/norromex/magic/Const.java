/*
 * Holds the server URLs and local storage paths. Every local path goes through checkPath, which
 * creates the directory on external storage. Several path fields are computed when the class
 * loads, so touching Const creates the root, online, pkgs, hotMagics and tmp directories.
 */
package com.norromex.magic;

import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class Const {
	public static String URL_HOST = "http://files.example/";
	public static String URL_ONLINE_PKGS_PREFIX = URL_HOST+"117Magic/online/android/pkgs/";
	public static String URL_ONLINE_GIFS_PREFIX = URL_HOST+"117Magic/online/ios/pics/Gifs/";
	public static String URL_ONLINE_TABS_PREFIX = URL_HOST+"117Magic/online/tabs/";
	public static String URL_ONLINE_NAMES = URL_HOST+"117Magic/online/names/";
	
	public static String URL_HOTGIFS_PREFIX = URL_HOST+"HotResource/hotMagics/";
	
	public static String URL_ONLINE_DATA_JSON = URL_HOST+"117Magic/online/android/data.json";
	public static String URL_HOTGIFS_JSON     = URL_HOTGIFS_PREFIX+"index.json";
	
	/**
	 * These call the path methods rather than reading fields, so their position relative to the
	 * methods below doesn't matter.
	 */
	public static String PATH_DATA_JSON = PATH_LOCAL_ONLINE()+"data.json";
	public static String PATH_LOCAL_JSON = PATH_LOCAL_PKGS()+"local.json";
	
	public static String PATH_HOTGIFS_JSON = PATH_LOCAL_HOTGIFS()+"index.json";
	
	public static String kLastUsedGifInfos = "kLastUsedGifInfos";
	
	public static String ROOT_PATH(){return checkPath(Environment.getExternalStorageDirectory()+"/117Magic/");};
	public static String PATH_LOCAL_PKGS(){return checkPath(ROOT_PATH()+"pkgs/");};
	public static String PATH_LOCAL_ONLINE(){return checkPath(ROOT_PATH()+"online/");};
	public static String PATH_LOCAL_HOTGIFS(){return checkPath(ROOT_PATH()+"hotMagics/");};
	public static String PATH_LOCAL_NAMES(){return checkPath(ROOT_PATH()+"names/");};
	public static String PATH_LOCAL_TEMP(){return checkPath(ROOT_PATH()+"tmp/");};
	public static String PATH_LOCAL_THUMBS(){return checkPath(ROOT_PATH()+"Thumbs/");};
	
	public static String PATH_TEMP_FILE = PATH_LOCAL_TEMP()+"cur";
	
	// Creates the parent directories of the given path and returns the path unchanged
	public static String checkPath(final String s)
	{
		// Keeps everything up to and including the last '/'. For a path ending in tmp/cur, it
		// creates the tmp/ directory and leaves cur as a file name.
		final String tmpFilePath = s.substring(0,s.lastIndexOf('/')+1);
		final File rt = new File(tmpFilePath);
		// The mkdirs result is ignored, so the path is returned whether or not the directory
		// exists.
		rt.mkdirs();
		return s;
	}
	
	/**
	 * For example, versionCode 12 gives update_version_12.
	 */
	public static String UPDATE_ID(){return "update_version_"+getVersion();};
	
	public static int getVersion() {
		int versionCode = 0;
		try {
			final UIApplication app = UIApplication.getApp();
			final PackageManager manager = app.getPackageManager();
			versionCode = manager.getPackageInfo(app.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
