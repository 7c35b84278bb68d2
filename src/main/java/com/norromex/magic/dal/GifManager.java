/*
 * Builds the GIF category lists the app shows by merging a recent-use category, hot categories
 * from a JSON file, downloaded packages from a local JSON array and the online catalogue file, and
 * keeps GIF name lists and download counters in memory. getLocalCategory is the base that
 * getAllCategoryRemovable, getOnlineCategory and getCategoryByName each rebuild from disk on every
 * call. It also replaces the shared recent category that markRecentUsed edits, so getLocalCategory
 * must run before markRecentUsed. Name lists come from a static cache, then app assets, then a
 * local file, and otherwise from a background download that posts GIF_NAMES_UPDATED once the cache
 * is filled.
 */
package com.norromex.magic.dal;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.norromex.magic.Const;
import com.norromex.magic.FileHelper;
import com.norromex.magic.JsonHelper;
import com.norromex.magic.NotificationCenter;
import com.norromex.magic.UIApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GifManager
{
	/**
	 * Parses the yyyy-MM-dd modifyDate strings of the online catalogue in getAllCategoryRemovable
	 * and getOnlineCategory.
	 */
	public static final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	static GifManager mInstance = null;
	/**
	 * Replaced on every getLocalCategory call; markRecentUsed edits whichever instance was built
	 * last.
	 */
	static GifCategory mRecentCategory = null;
	/**
	 * Cache of every hot category parsed from the hot file, hidden ones included. When it is null
	 * or empty, the next getLocalCategory reads the file again, which is how refreshHotCategory
	 * forces a reload.
	 */
	static List<GifCategory> mHotCategories = null;
	
	/**
	 * Counts calls of getLocalCategory and getAllCategoryRemovable; it is only logged.
	 */
	static int loadTime = 0;
	/**
	 * Name lists keyed by engName alone, filled from assets, local files or finished background
	 * downloads.
	 */
	static HashMap<String, ArrayList<String>> mGifNames = new HashMap<String, ArrayList<String>>();
	/**
	 * Category name to counter value as text; written from updateDownloadTime's background thread
	 * and read through getCategoryDownloadTimes.
	 */
	protected ConcurrentHashMap<String, String> mCategoryDownloadTimes = new ConcurrentHashMap<String, String>();
	
	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static GifManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new GifManager();
		}
		
		return mInstance;
	}
	
	/**
	 * Returns the recent category, then hot categories, then downloaded packages, with
	 * free-or-bought ones moved ahead of the rest. withHidden true keeps categories whose shown
	 * flag is false.
	 */
	public List<GifCategory> getLocalCategory(boolean onlyName, boolean withHidden)
	{
		List<GifCategory> rawList = new ArrayList<GifCategory>();
		
		// The recent category is rebuilt on each call and always enters the raw list first, though
		// the split below may place it behind other categories.
		mRecentCategory = GifCategory.initRecentCategory();
		rawList.add(mRecentCategory);
		
		// Hot categories are parsed once and cached with hidden ones included, so a later call
		// with a different withHidden can still filter them.
		if (mHotCategories == null || mHotCategories.size() == 0)
		{
			mHotCategories = new ArrayList<GifCategory>();
			
			try
			{
		        File file = new File(Const.PATH_HOTGIFS_JSON);
		        if (file.exists())
		        {
					String jsonString = FileHelper.readFileAsString(Const.PATH_HOTGIFS_JSON);
					JSONTokener jsonParser = new JSONTokener(jsonString);
					// The hot file is an object whose data array holds one entry per hot category.
					JSONArray array = ((JSONObject) jsonParser.nextValue()).getJSONArray("data");
			        
					for(int i=0; i < array.length(); i++)
			  		{
			  			JSONObject obj = array.getJSONObject(i);
			  			
			  			GifCategory category = GifCategory.initHotCategory(obj);
			  			mHotCategories.add(category);
			  			if (withHidden || category.shown)
			  				rawList.add(category);
			  		}
		        }
			}
			catch(Exception ex)
			{
				// Entries added before a failure stay in the cache, and a non-empty cache is
				// reused, so the file is not read again until refreshHotCategory.
				ex.printStackTrace();
			}
		}
		else
		{
			for(int i=0; i < mHotCategories.size(); i++)
			{
				GifCategory category = mHotCategories.get(i);
				if (withHidden || category.shown)
					rawList.add(category);
			}
		}

		// the downloaded packages of local.json, shown or hidden like the hot ones
		try
		{
			if (new File(Const.PATH_LOCAL_JSON).exists())
			{
				// Unlike the hot file, this file is a bare JSON array, and it is read again on
				// every call with no cache.
				JSONArray array = (JSONArray) new JSONTokener(FileHelper.readFileAsString(Const.PATH_LOCAL_JSON)).nextValue();
				for (int i = 0; i < array.length(); i++)
				{
					GifCategory category = GifCategory.initDownloadedCategory(array.getJSONObject(i));
					// If the names are not cached yet, this may start a background download, and
					// the GIFs keep their current names until a later call.
					applyGifNames(category);
					if (withHidden || category.shown)
						rawList.add(category);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// free or bought categories first, the rest after them
		List<GifCategory> ret = new ArrayList<GifCategory>();
		// The two passes keep relative order within each group: raw [recent(free), A(paid),
		// B(free)] becomes [recent, B, A].
		for(int i=0; i<rawList.size(); i++)
		{
			GifCategory cate = rawList.get(i);
			if (!cate.isFreeOrBought())
				continue;
			
			ret.add(cate);
		}
		
		for(int i=0; i<rawList.size(); i++)
		{
			GifCategory cate = rawList.get(i);
			if (cate.isFreeOrBought())
				continue;
			
			ret.add(cate);
		}

		Log.i("loadTime", "" + loadTime);
		loadTime += 1;
		
		return ret;
	}
	
	/**
	 * Merges the local categories, hidden ones included, with the catalogue. Catalogue entries
	 * come first, in catalogue order. Each is a new ONLINE category, the kept local one, or a
	 * fresh ONLINE category marked expired when its catalogue date is later. Hot categories
	 * missing from the catalogue then go to the front, and other local ones missing from it go to
	 * the end.
	 */
	public List<GifCategory> getAllCategoryRemovable()
	{
		List<GifCategory> localCategory = getLocalCategory(false, true);
		HashMap<String, GifCategory> localCategoryMap = new HashMap<String, GifCategory>();
		HashMap<String, GifCategory> allCategoryMap = new HashMap<String, GifCategory>();
		for (GifCategory cat : localCategory)
		{
			// Keyed by engName, so a later category with the same engName replaces an earlier one.
			localCategoryMap.put(cat.engName, cat);
		}
		
		List<GifCategory> ret = new ArrayList<GifCategory>();

		String onlineDataFileName = Const.PATH_DATA_JSON;
		File file = new File(onlineDataFileName);
		if (file.exists())
		{
			JSONArray arr = null;
			
			try
			{
				String json = FileHelper.readFileAsString(onlineDataFileName);	
				JSONTokener jsonParser = new JSONTokener(json);
				JSONObject objOnline = (JSONObject) jsonParser.nextValue();
	        	arr = objOnline.getJSONArray("data");
		        // The value is discarded. arr is assigned before this call, so a missing urlBase
		        // only prints a trace and the data array is still used.
		        objOnline.getString("urlBase");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			if (arr != null)
			{
				int n = arr.length();
				for (int i = 0; i < n; ++i)
				{
					String name;
					String name_zh_CN;
					String modifyDate;
					int num;
					int price;
					String size;
					boolean isRecommand;
					try
					{
						// An entry missing any of these keys, or whose num or price is not a
						// number, is skipped whole.
						JSONObject obj = (JSONObject) arr.get(i);
				        name = obj.getString("name");
				        name_zh_CN = obj.getString("name-zh_CN");
				        modifyDate = obj.getString("modifyDate");
				        num = obj.getInt("num");
				        price = obj.getInt("price");
				        size = obj.getString("size");
				        // The flag is true only when the key is present and its value reads as the
				        // text true.
				        if (obj.has("recommand") && obj.getString("recommand").compareTo("true") == 0)
				    		isRecommand = true;
				    	else
				    		isRecommand = false;
					}
					catch (Exception e)
					{
						e.printStackTrace();
						continue;
					}
			        
					// This name is always left out, both here and in the local loop below.
					if (name.equals("80xiaoan"))
						continue;
			        
			        // A catalogue package with no local copy becomes an ONLINE category whose URL
			        // is the online prefix plus the name plus .zip.
			        if (!localCategoryMap.containsKey(name))
			        {
			        	// a new pkg
			        	GifCategory cate = new GifCategory();
				    	cate.chName = name_zh_CN;
			        	cate.engName = name;
			        	cate.count = num;
			        	cate.price = price;
			        	cate.shown = true;
			        	cate.onlinePkgSize = size;
			        	cate.isRecommand = isRecommand;
			        	cate.onlinePkgUrl = Const.URL_ONLINE_PKGS_PREFIX + name + ".zip";
			        	try
			        	{
			        		cate.modifyDate = mDateFormat.parse(modifyDate);
			        	}
			        	catch (ParseException e)
			        	{
			        		e.printStackTrace();
			        		// An unparsable date falls back to the current time.
			        		cate.modifyDate = new Date();
			        	}
			        	cate.type = GifCategory.CategotyType.ONLINE;
			        	
			        	ret.add(cate);
			        	allCategoryMap.put(name, cate);
			        	continue;
			        }
			        
			        GifCategory oldCate = localCategoryMap.get(name);
			        Date newDate;
			        try
			        {
			        	newDate = mDateFormat.parse(modifyDate);
			        }
			        catch (ParseException e)
			        {
			        	e.printStackTrace();
			        	newDate = new Date();
			        }
			        
			        // The local copy is kept when it has no date or when the catalogue date is not
			        // later, so equal dates keep it. A packaged category is kept whatever the
			        // dates. The null test runs first, so compareTo never gets a null date.
			        if (oldCate.modifyDate == null || newDate.compareTo(oldCate.modifyDate) <= 0 || oldCate.type == GifCategory.CategotyType.PACKAGED)
			        {
			        	// not update
			        	oldCate.isRecommand = isRecommand;
			        	// Only the recommendation flag is taken from the catalogue, and it is set
			        	// on the local object itself.
			        	ret.add(oldCate);
			        	allCategoryMap.put(name, oldCate);
			        	continue;
			        }
			        
		        	// update to a new version
			        GifCategory cate = new GifCategory();
		        	cate.chName = name_zh_CN;
		        	cate.engName = name;
		        	cate.count = num;
		        	cate.shown = true;
		        	cate.onlinePkgSize = size;
		        	cate.onlinePkgUrl = Const.URL_ONLINE_PKGS_PREFIX + name + ".zip";
		        	cate.type = GifCategory.CategotyType.ONLINE;
		        	cate.modifyDate = newDate;
		        	cate.isExpired = true;
		        	cate.isRecommand = isRecommand;
			        	
		        	ret.add(cate);
		        	allCategoryMap.put(name, cate);
				}
			}
		}
		
		// put local ones into the result
		for (GifCategory cat : localCategory)
		{
			if (cat.engName.equals("80xiaoan"))
				continue;
			
			// Local categories the catalogue already placed are skipped, so each engName appears
			// once.
			if (cat.type == GifCategory.CategotyType.HOTGIF || allCategoryMap.containsKey(cat.engName))
			{
				// Each hot category missing from the catalogue is inserted at index 0, so these
				// end up ahead of everything in reverse local order: hot H1, H2 become [H2, H1,
				// ...].
				if (cat.type == GifCategory.CategotyType.HOTGIF && !allCategoryMap.containsKey(cat.engName))
					ret.add(0, cat);
				
				continue;
			}
			
			ret.add(cat);
		}

		Log.i("loadTime", "" + loadTime);
		loadTime += 1;
		
		return ret;
	}
	
	/**
	 * Lists catalogue packages whose engName matches no local category as new ONLINE categories.
	 * Hidden local ones count as local. The list is sorted newest modifyDate first.
	 */
	public List<GifCategory> getOnlineCategory()
	{
		List<GifCategory> ret = new ArrayList<GifCategory>();
		HashMap<String, Boolean> dowoloaded = new HashMap<String, Boolean>();
		List<GifCategory> existItems = getLocalCategory(true, true);
		for (GifCategory category : existItems)
		{
			dowoloaded.put(category.engName, true);
		}

		String onlineDataFileName = Const.PATH_DATA_JSON;
		File file = new File(onlineDataFileName);
		if (file.exists())
		{
			JSONArray arr = null;
			
			try
			{
				String json = FileHelper.readFileAsString(onlineDataFileName);	
				JSONTokener jsonParser = new JSONTokener(json);
				JSONObject objOnline = (JSONObject) jsonParser.nextValue();
	        	arr = objOnline.getJSONArray("data");
		        objOnline.getString("urlBase");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			if (arr != null)
			{
				int n = arr.length();
				for (int i = 0; i < n; ++i)
				{
					String name;
					String name_zh_CN;
					String modifyDate;
					int num;
					int price;
					String size;
					boolean isRecommand;
					try
					{
						JSONObject obj = (JSONObject) arr.get(i);
				        name = obj.getString("name");
				        name_zh_CN = obj.getString("name-zh_CN");
				        modifyDate = obj.getString("modifyDate");
				        num = obj.getInt("num");
				        price = obj.getInt("price");
				        size = obj.getString("size");
				        if (obj.has("recommand") && obj.getString("recommand").compareTo("true") == 0)
				    		isRecommand = true;
				    	else
				    		isRecommand = false;
					}
					catch (Exception e)
					{
						e.printStackTrace();
						continue;
					}
			        
			        if (dowoloaded.containsKey(name))
			        	continue;
			        
			        if (name == null || name.equals("80xiaoan"))
			        	continue;
			        
			        GifCategory cate = new GifCategory();
			    	cate.chName = name_zh_CN;
		        	cate.engName = name;
		        	cate.count = num;
		        	cate.price = price;
		        	cate.shown = true;
		        	cate.onlinePkgSize = size;
		        	cate.isRecommand = isRecommand;
		        	cate.onlinePkgUrl = Const.URL_ONLINE_PKGS_PREFIX + name + ".zip";
		        	try
		        	{
		        		cate.modifyDate = mDateFormat.parse(modifyDate);
		        	}
		        	catch (ParseException e)
		        	{
		        		e.printStackTrace();
		        		cate.modifyDate = new Date();
		        	}
		        	cate.type = GifCategory.CategotyType.ONLINE;
		        	
		        	ret.add(cate);
				}
			}
		}
		
		// Negating compareTo sorts dates in descending order. Every entry here has a date, because
		// a parse failure falls back to the current time.
		Collections.sort(ret, new Comparator<GifCategory>()
		{
		    public int compare(GifCategory s1, GifCategory s2)
		    {
		        return -s1.modifyDate.compareTo( s2.modifyDate );
		    }
		});
		
		return ret;
	}
	
	/**
	 * Searches a freshly built local list, hidden ones included, and returns the first exact
	 * engName match or null. Online-only packages are never found.
	 */
	public GifCategory getCategoryByName(String name)
	{
		List<GifCategory> ret = getLocalCategory(false, true);
		for (GifCategory category : ret)
		{
			if (category.engName.equals(name))
				return category;
		}
		
		return null;
	}
	
	/**
	 * Clears and drops the cache so the next getLocalCategory reads the hot file again.
	 */
	public void refreshHotCategory()
	{
		if (mHotCategories != null)
			mHotCategories.clear();
		
		mHotCategories = null;
	}
	
	/**
	 * Fetches the counter JSON in the background, saves it as counter.json in the online
	 * directory, then reloads the in-memory counters from that saved file. Any failure is
	 * swallowed. A failure after the map is cleared leaves it empty until getCategoryDownloadTimes
	 * reloads it from the file.
	 */
	public void updateDownloadTime()
	{
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>()
		{

			@Override
			protected Boolean doInBackground(Void... params)
			{
				try {
					URL u = new URL("http://stats.example/online/magic_manage/counter.php");
					HttpURLConnection c = (HttpURLConnection) u.openConnection(); 
					// Only the connect timeout is set, at 4000 ms.
					c.setConnectTimeout(4000);
			        c.setRequestMethod("GET");
			        c.connect();
			        InputStream in = c.getInputStream();
			        
			        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			        byte[] buffer = new byte[1024];
			        int len;
			        while ((len = in.read(buffer)) != -1)
			        {
			            outStream.write(buffer, 0, len);
			        }
			        
			        // An empty response leaves both the file and the counters untouched.
			        if (outStream.size() > 0)
			        {
			        	// save to file
						String counterPath = Const.PATH_LOCAL_ONLINE() + "counter.json";
				        File file = new File(counterPath);
				        if (!file.exists())
				        {
				        	file.createNewFile();
				        }
				        
				        if (file.exists())
				        {
					        FileOutputStream fm = new FileOutputStream(counterPath);
			        		outStream.writeTo(fm);
			        		fm.close();
			        		
			        		// Between this clear and the puts below, a concurrent
			        		// getCategoryDownloadTimes finds the map empty and fills it from the
			        		// file just written.
			        		mCategoryDownloadTimes.clear();
			        		
					        String content = FileHelper.readFileAsString(counterPath);
							Map<String, Object> counterMap = JsonHelper.toMap(content);
					        
							for(Map.Entry<String, Object> entry : counterMap.entrySet())
							{
							    String key = entry.getKey();
							    // Values are stored through toString, so numeric counts become
							    // text.
							    mCategoryDownloadTimes.put(key, entry.getValue().toString());
							}
				        }
			        }
			        
			        outStream.close();
					in.close();
				}
				catch (Exception e)
				{
				}
			    
				// Returns true whatever happened, and onPostExecute does nothing with it.
				return true;
			}
		
			@Override
			protected void onPostExecute(Boolean result)
			{
			}
		};
		
		task.execute();
	}
	
	/**
	 * Returns the shared map itself. When the map is empty, it first tries counter.json, and a
	 * missing or unreadable file leaves it empty.
	 */
	public Map<String, String> getCategoryDownloadTimes()
	{
		if (mCategoryDownloadTimes.size() == 0)
		{
			try
			{
				String counterPath = Const.PATH_LOCAL_ONLINE() + "counter.json";
		        String content = FileHelper.readFileAsString(counterPath);
				Map<String, Object> counterMap = JsonHelper.toMap(content);
		        
				for(Map.Entry<String, Object> entry : counterMap.entrySet())
				{
				    String key = entry.getKey();
				    mCategoryDownloadTimes.put(key, entry.getValue().toString());
				}
			}
			catch (Exception e)
			{
			}
		}
		
		return mCategoryDownloadTimes;
	}
	
	/**
	 * Tries the cache, then an asset under Names/, then the local names directory. If the local
	 * file is missing or reads as null, it starts a background download and returns null, so
	 * callers get names only on a later call or after GIF_NAMES_UPDATED.
	 */
	public ArrayList<String> loadGifNames(GifCategory category)
	{
		if (category == null || category.engName == null || category.engName.length() == 0)
			return null;
		
		String prefix = category.engName;
		if (mGifNames.containsKey(prefix))
		{
			return mGifNames.get(prefix);
		}

		// a packaged one?
		AssetManager assetManager = UIApplication.getApp().getAssets();
		try
		{
			// The file name is engName, plus a dash and the date when modifyDate is set, plus
			// .txt.
			String fileName = getGifName(category);
			
			if (fileName == null)
				return null;
			
			InputStream fins = assetManager.open("Names/" + fileName);
			String str = FileHelper.readStreamAsString(fins);
			if (str != null)
			{
				// Names are separated by the full-width comma, so text using ASCII commas stays
				// one name.
				String[] arr = str.split("，");
				ArrayList<String> list = new ArrayList<String>(Arrays.asList(arr));
				// Cached under engName without the date, so a category with a newer date keeps the
				// old names until reloadGifNames removes them.
				mGifNames.put(prefix, list);
				
				return list;
			}
		}
		catch (Exception ex)
		{
			Log.i("error", ex.toString());
		}

		// a local file?
		String dirPath = Const.PATH_LOCAL_NAMES();
		String fileName = getGifName(category);
		
		if (fileName == null)
			return null;
		
		String filePath = dirPath + fileName;
		File f = new File(filePath);
		if (f.exists())
		{
			try
			{
				String str = FileHelper.readFileAsString(filePath);
				if (str != null)
				{
					String[] arr = str.split("，");
					ArrayList<String> list = new ArrayList<String>(Arrays.asList(arr));
					mGifNames.put(prefix, list);
					
					return list;
				}
				else
				{
					// Load from remote
					loadGifNamesRemote(category);
				}
			}
			catch (Exception ex)
			{
			}
		}
		else
		{
			// Load from remote
			loadGifNamesRemote(category);
		}

		return null;
	}
	
	/**
	 * Gives the category's GIFs the names of its names file, in order. False while the names are
	 * not loaded yet: they arrive with GIF_NAMES_UPDATED.
	 */
	public boolean applyGifNames(GifCategory category)
	{
		ArrayList<String> names = loadGifNames(category);
		if (names == null)
			return false;
		
		// Pairs GIFs and names by index and stops at the shorter list: 5 GIFs with 3 names rename
		// only the first 3, and extra names are ignored.
		for (int i = 0; i < category.gifs.size() && i < names.size(); i++)
		{
			category.gifs.get(i).descName = names.get(i);
		}
		
		return true;
	}
	
	/**
	 * Returns null only for a null category or engName. Engname abc with a date gives
	 * abc-yyyy-MM-dd.txt, and with no date gives abc.txt. This uses its own formatter, not the
	 * shared one.
	 */
	private String getGifName(GifCategory category)
	{
		if (category == null || category.engName == null)
			return null;
		
		String fileName = category.engName;
		if (category.modifyDate != null)
		{
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			fileName += "-" + f.format(category.modifyDate);
		}
		
		return fileName + ".txt";
	}
	
	/**
	 * Forgets the cached names and deletes the local file, then downloads again. Until the
	 * download finishes, loadGifNames falls back to assets or starts another download.
	 */
	public void reloadGifNames(GifCategory category)
	{
		if (category == null || category.engName == null || category.engName.length() == 0)
			return;
		
		String prefix = category.engName;
		if (mGifNames.containsKey(prefix))
		{
			mGifNames.remove(prefix);
		}

		// a local file?
		String dirPath = Const.PATH_LOCAL_NAMES();
		String fileName = getGifName(category);
		
		if (fileName == null)
			return;
		
		String filePath = dirPath + fileName;
		File f = new File(filePath);
		if (f.exists())
		{
			f.delete();
		}

		// load from remote
		loadGifNamesRemote(category);
	}

	/**
	 * Downloads the names file into the local names directory and reads it back. On the UI thread
	 * it caches the names and posts GIF_NAMES_UPDATED with the engName under prefix. An empty or
	 * failed download posts nothing.
	 */
	private void loadGifNamesRemote(final GifCategory category)
	{
		if (category == null || category.engName == null || category.engName.length() == 0)
			return;
		
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				String s = "";
				try
				{
					String dirPath = Const.PATH_LOCAL_NAMES();
					String fileName = getGifName(category);
					
					String filePath = dirPath + fileName;
					// The remote file name matches the local one, so a later loadGifNames finds
					// the downloaded file on disk.
					FileHelper.download(Const.URL_ONLINE_NAMES + fileName, filePath);
					s = FileHelper.readFileAsString(filePath);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				return s;
			}
	
			@Override
			protected void onPostExecute(String str)
			{
				// update memory name list
				if (str == null || str.length() == 0)
					return;
				
				String[] arr = str.split("，");
				ArrayList<String> names = new ArrayList<String>(Arrays.asList(arr));
				mGifNames.put(category.engName, names);
				
				HashMap<String, String> m = new HashMap<String, String>();
				m.put("prefix", category.engName);
				NotificationCenter.defaultCenter().postNotification("GIF_NAMES_UPDATED", m);
			}
		};
		
		task.execute();
	}

	/**
	 * Moves the GIF to the front of the recent list, after removing an earlier copy found by
	 * indexOfGif, then saves. A 20-entry list that gains a new GIF drops its last one.
	 * mRecentCategory must have been built by getLocalCategory first.
	 */
	public static void markRecentUsed(GifInfo info)
	{
		int index = mRecentCategory.indexOfGif(info);
		if (index >= 0)
			mRecentCategory.gifs.remove(index);
		
		mRecentCategory.gifs.add(0, info);
		if (mRecentCategory.gifs.size() > 20)
			mRecentCategory.gifs.remove(mRecentCategory.gifs.size() - 1);
		
		mRecentCategory.saveRecentList();
	}

}
