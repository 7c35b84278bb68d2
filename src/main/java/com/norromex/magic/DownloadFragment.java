/*
 * Shows gif categories in a list where each can be downloaded, shown again or hidden, and keeps a
 * per-category visibility flag plus a "latest" list in static state saved to SharedPreferences.
 * restoreVisibility must run before any saveSettings call, because saveSettings reads mLatest,
 * which is null until restoreSettings builds it. A download starts from a confirmation dialog that
 * hands an ActionData to DownloadService, and the service's broadcasts come back to the receiver,
 * which updates per-row status text and, on completion, marks the category visible. The receiver
 * is registered in onResume and unregistered in onPause, so broadcasts sent while paused are not
 * seen here.
 */
package com.norromex.magic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norromex.download.ActionData;
import com.norromex.download.DownloadService;
import com.norromex.magic.dal.GifCategory;
import com.norromex.magic.dal.GifManager;
import com.norromex.magic.dal.TipsManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadFragment extends Fragment {
	/**
	 * Receives clicks on paid categories; while null, those clicks do nothing.
	 */
	public OnClickDownloadObserver mObserver = null;

	/**
	 * Static, so every instance and the static helpers share one map from engName to whether the
	 * local category is shown.
	 */
	protected static HashMap<String, Boolean> mVisibilityLocal=new HashMap<String, Boolean>();
	
	/**
	 * Saved under the "latest" key; saveSettings writes at most the first 50 entries.
	 */
	public static List<String> mLatest=null;
	
	/**
	 * engName to the status text shown in place of a row's buttons; a key present here means a
	 * download is pending or running.
	 */
	private HashMap<String, String> mPendingDownload=new HashMap<String, String>();

	private ListView mListView = null;

	private ItemAdapter mAdapter = null;

	final int LOCAL = 0;

	final int ONLINE = 1;

	final int NONE = 2;
	
	/**
	 * A name with no entry counts as visible, so unknown categories show by default.
	 */
	public static boolean getVisibilityLocal(String engName)
	{
		Boolean obj=mVisibilityLocal.get(engName);
		if(obj==null)
		{
			return true;
		}
		else
		{
			return obj.booleanValue();
		}
	}
	
	/**
	 * Persists the whole state at once, through the application-wide preferences rather than the
	 * fragment's context.
	 */
	public static void setVisibility(String engName,boolean visible)
	{
		mVisibilityLocal.put(engName, visible);
		saveSettings(UIApplication.getSharedPreferences());
	}
	
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	
	/**
	 * Writes the latest list as one comma-joined string with a trailing comma, e.g. ["a","b"]
	 * becomes "a,b,", and each flag under "visibility_local_" plus its name. Each flag is
	 * committed separately.
	 */
	public static void saveSettings(SharedPreferences preference)
	{
		String setting="";
		for(int i=0;i<mLatest.size()&&i<50;i++)
		{
			setting+=mLatest.get(i)+",";
		}
		preference.edit().putString("latest",setting).commit();
		for (String key:mVisibilityLocal.keySet())
		{
			String objKey="visibility_local_"+key;
			preference.edit().putBoolean(objKey, mVisibilityLocal.get(key)).commit();
		}
	}
	
	/**
	 * Sort key for the category list: three engNames get fixed substitute keys, and every other
	 * name sorts by its own engName.
	 */
	public static String chineseToPinyin(GifCategory cate)
	{
		if(cate!=null && cate.engName!=null && cate.engName.compareTo("bajie")==0)
			return "huachibajie";
		else if(cate!=null && cate.engName!=null && cate.engName.compareTo("piggy")==0)
			return "zhuzhuzhuiai";
		else if(cate!=null && cate.engName!=null && cate.engName.compareTo("zuoyou")==0)
			return "xiaozuoxiaoyou";
		else
			return cate.engName;
	}
	
	/**
	 * Rebuilds mLatest and mVisibilityLocal from preferences; sources that come later overwrite
	 * earlier flags for the same name.
	 */
	private static void restoreSettings(SharedPreferences preference)
	{
		// These two names are written as visible before anything is read, so they always come back
		// visible.
		String[] showItems=new String[]{"oujisang", "xiongnini"};
		for(int i=0;i<showItems.length;i++)
		{
			String objKey="visibility_local_"+showItems[i];	
			preference.edit().putBoolean(objKey,true).commit();
		}
		
		// Names of the categories present locally; a latest entry is kept only if it refers to one
		// of these, apart from the exceptions below.
		HashMap<String,Boolean> localNames=new HashMap<String,Boolean>();
		List<GifCategory> existItems=GifManager.getInstance().getLocalCategory(true, true);
		for(GifCategory category:existItems)
		{
			localNames.put(category.engName, true);
		}
		
		mLatest=new ArrayList<String>();	
		String oldLatestString=preference.getString("latest","");
		String[] oldLatestList=oldLatestString.split(",");
		for(int i=0;i<oldLatestList.length;i++)
		{
			if(oldLatestList[i].length()>0)
			{
				boolean shouldAdd=true;
				try
				{
					// The engName is the path segment between the last two slashes, e.g.
					// "Gifs/piggy/01.gif" gives slashes at 4 and 10 and the name "piggy". A string
					// with no slash makes substring throw, and because shouldAdd is still true at
					// that point the entry is kept.
					int lastSlash=oldLatestList[i].lastIndexOf('/');
					int preSlash=oldLatestList[i].lastIndexOf('/', lastSlash-1);
					
					String engName=oldLatestList[i].substring(preSlash+1, lastSlash);
					shouldAdd=localNames.containsKey(engName);
					// Entries matching these markers are kept even when their segment is not a
					// local category.
					if(oldLatestList[i].startsWith("Sounds")||oldLatestList[i].contains("hotGifs")||oldLatestList[i].contains("search")||oldLatestList[i].contains("stickers"))
					{
						shouldAdd=true;
					}
					if(oldLatestList[i].contains("80xiaoan"))
						shouldAdd=true;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				if(shouldAdd)
				{
					mLatest.add(oldLatestList[i]);
				}
			}
		}
		
		// Cleared only after the latest list is built, so the flags are rebuilt entirely from the
		// JSON file and the built-in arrays.
		mVisibilityLocal.clear();
		
		try
		{
			String localDataPath=Const.PATH_LOCAL_JSON;
			File localFile=new File(localDataPath);
			if(localFile.exists())
			{
				String hotString;
				hotString=FileHelper.readFileAsString(localDataPath);
	
	            JSONTokener jsonParser = new JSONTokener(hotString);
	            // The file is expected to hold a JSON array of objects, each with a "name"; any
	            // other shape throws, and the cast error is not caught by either handler.
	            JSONArray array = (JSONArray) jsonParser.nextValue();     
	            
	            int count=array.length();
	            for(int i=0;i<count;i++)
	            {
	           		JSONObject elem=(JSONObject) array.get(i);
	           		String engName=elem.getString("name");
	           		// Names from the local JSON default to visible when no flag was stored.
	           		Boolean visible=preference.getBoolean("visibility_local_"+engName, true);
	           		mVisibilityLocal.put(engName, visible);
	            }
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Built-in categories default to the categoryInitShow entry (1 means shown). These come
		// last, so they override JSON flags with the same name.
		for(int i=0;i<GifCategory.categoryNames.length;i++)
		{
			String engName=GifCategory.prefixNames[i];
			Boolean defaultVisibility=(GifCategory.categoryInitShow[i]==1)?true:false;
			Boolean visible=preference.getBoolean("visibility_local_"+engName,defaultVisibility );
			mVisibilityLocal.put(engName, visible);
		}
	}
	
	public static void restoreVisibility(SharedPreferences preference)
	{
		restoreSettings(preference);
	}

	/**
	 * Handles both progress and finish messages from DownloadService, distinguished by the
	 * "action" extra.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int action=intent.getExtras().getInt("action");
			int result=intent.getExtras().getInt("result");
			int retry=intent.getExtras().getInt("retry");
			String msg=intent.getExtras().getString("msg");
			String engName=intent.getExtras().getString("engName");
			// A missing name becomes "" so the map keys and toast text never hold null.
			if(engName==null)
				engName="";
			String chName=intent.getExtras().getString("chName");
			if(chName==null)
				chName="";
			
			switch(action)
			{
				// download progress
				case ActionData.ACTION_DOWNLOADING:
					if(mPendingDownload!=null && mAdapter!=null)
					{
						// Progress text replaces the row's buttons until the finish message
						// removes the entry.
						mPendingDownload.put(engName, msg);
						mAdapter.notifyDataSetChanged();
					}
					break;
				// download finished
				case ActionData.ACTION_DOWNLOAD:
					// The finish branch does nothing once the fragment is detached, so a late
					// broadcast cannot touch a missing activity.
					Activity act = getActivity();
					if (act != null) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("result", result + "");
						map.put("retry", retry + "");
						Util.Statistic(act, "download_result", map, 0);

						TipsManager.getInstance().gotNewLocalRes();
						
						if(mPendingDownload.containsKey(engName))
						{
							mPendingDownload.remove(engName);
						}
						if(engName!=null && engName.length()>0)
						{
							// Clears any previous flag, including a stored false, before marking
							// the new download visible.
							while(mVisibilityLocal.containsKey(engName))
							{
								if(mVisibilityLocal.remove(engName))
									break;
							}
							mVisibilityLocal.put(engName, true);
							saveSettings(PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()));
						}
						// Refreshes this list and then the host's tabs, so a newly downloaded
						// category shows up in both.
						refreshListView();
						
						Activity activity = getActivity();
						if (activity instanceof HomeViewBase) {
							((HomeViewBase) activity).refreshTabs();
						}

						Toast.makeText(act, chName + "表情 " + msg,
								Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	static int x = 0;

	@Override
	public void onResume() {
		super.onResume();
		
		// Pending text is dropped on resume, since progress broadcasts sent while paused were
		// missed; the list is rebuilt with fresh download counts.
		Activity activity = getActivity();
		if (activity != null) {
			IntentFilter itFilter = new IntentFilter();
			itFilter.addAction(DownloadService.BROADCAST_DOWNLOAD_FINISH_ACTION);
			activity.registerReceiver(receiver, itFilter);
			
			GifManager.getInstance().updateDownloadTime();
			mPendingDownload.clear();
			refreshListView();
		}
	}

	/**
	 * Saves before unregistering, so state changed since the last save is persisted each time the
	 * fragment pauses.
	 */
	@Override
	public void onPause() {
		super.onPause();
		DownloadFragment.saveSettings(PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()));

		Activity activity = getActivity();
		if (activity != null) {
			activity.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A hidden fragment is not redrawn; the list is rebuilt each time it becomes visible again,
	 * picking up changes made elsewhere.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			refreshListView();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.downloadfragment_layout,
				container, false);
		
		// Icons are cached in memory and on disk and drawn with rounded corners of radius 5.
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
		mImageLoader = ImageLoader.getInstance();
		
		mListView = (ListView) view
				.findViewById(R.id.settings_emotions_listview);
		mListView.setDividerHeight(0);
		mAdapter = new ItemAdapter(getActivity(), GifManager
				.getInstance().getAllCategoryRemovable());
		mListView.setAdapter(mAdapter);

		return view;
	}

	/**
	 * Re-fetches categories from GifManager, re-sorts them and redraws; mAdapter must exist, so
	 * this needs onCreateView to have run.
	 */
	protected void refreshListView() {
		mAdapter.updateItems(GifManager.getInstance().getAllCategoryRemovable());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Asks the user to confirm, showing the package name and size; the download starts only on the
	 * positive button.
	 */
	public void onClickDownloadCategory(final GifCategory cate) {
		// 弹窗确认是否下载
		new AlertDialog.Builder(getActivity())
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(
						getResources().getString(R.string.online_download_title,
								cate.chName))
				.setMessage(
						getResources().getString(R.string.online_download_comfirm,
								cate.onlinePkgSize))
				.setPositiveButton(
						getResources().getString(R.string.online_download_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The service is started only for categories whose type is ONLINE;
								// for any other type the positive button just closes the dialog.
								if(cate.type==GifCategory.CategotyType.ONLINE)
								{
									{
										Map<String, String> map = new HashMap<String, String>();
										map.put("name", cate.chName);
										Util.Statistic(getActivity(), "download_gifs", map, 0);
									}
									
									// Marks the row pending at once, so its buttons are replaced
									// by status text before the first progress message arrives.
									mPendingDownload.put(cate.engName, "等待下载");
									// 下载
									Intent down = new Intent(getActivity(),
											DownloadService.class);

									// Carries everything the service needs: package URL, formatted
									// modify date, names, item count and price.
									ActionData d = new ActionData();
									d.mAction = ActionData.ACTION_DOWNLOAD;
									d.mDownloadUrl = cate.onlinePkgUrl;
									d.mItemModifyDate = GifManager.mDateFormat.format(cate.modifyDate);
									d.mItemName = cate.engName;
									d.mItemNameZhCN = cate.chName;
									d.mItemNum = cate.count;
									d.mItemPrice = cate.price;

									down.putExtra("action", d);

									getActivity().startService(down);
									mAdapter.notifyDataSetChanged();
								}
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.online_download_cancel),
						null).show();
	}

	/**
	 * Lays out rows as: recommended header, recommended items, all-categories header, then every
	 * category. A recommended category therefore appears twice.
	 */
	public class ItemAdapter extends BaseAdapter {
		ArrayList<GifCategory> mAllItems = new ArrayList<GifCategory>();
		ArrayList<GifCategory> mRecommandItems = new ArrayList<GifCategory>();

		Activity activity;

		public ItemAdapter(Activity a, List<GifCategory> items) {
			this.activity = a;
			updateItems(items);
		}

		/**
		 * Recommended items keep input order, while the full list is sorted by chineseToPinyin, so
		 * "piggy" sorts under its substitute key and not under "p".
		 */
		public void updateItems(List<GifCategory> items) {
			mRecommandItems.clear();
			
			for(int i=0;i<items.size();i++)
			{
				GifCategory cate=items.get(i);
				if(cate.isRecommand)
				{
					mRecommandItems.add(cate);
				}			
			}
			
			mAllItems.clear();
			mAllItems.addAll(items);
			
			Collections.sort(mAllItems,  new Comparator<GifCategory>()
			{
				@Override
				public int compare(GifCategory lhs, GifCategory rhs) {
					String s1 = chineseToPinyin(lhs);
					String s2 = chineseToPinyin(rhs);
					return s1.compareTo(s2);
				}
				
			});
		}

		/**
		 * With R recommended and A total items the count is A+R+2 (two headers); with none
		 * recommended it is A+1 (one header). An empty category list gives 0 rows.
		 */
		@Override
		public int getCount() {
			if(mAllItems!=null && mAllItems.size()>0)
			{
				if(mRecommandItems!=null && mRecommandItems.size()>0)
				{
					return mAllItems.size()+mRecommandItems.size()+2;
				}
				else
				{
					return mAllItems.size()+1;	
				}
			}
			else
			{
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, so callers get no category object from the adapter.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	
		/**
		 * Binds one category row, reusing convertView only when it carries a ViewHolder; header
		 * rows have no tag and are never reused as category rows.
		 */
		private View getView(View convertView,ViewGroup parent,GifCategory cate)
		{
			View view = convertView;
			ViewHolder h;
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				h = (ViewHolder) convertView.getTag();
			} else {
				view = activity.getLayoutInflater().inflate(
						R.layout.settings_emotions_item2, null);
				h = new ViewHolder();
				h.title = (TextView) view.findViewById(R.id.item_title);
				h.desc = (TextView) view.findViewById(R.id.item_info);
				h.image = (ImageView) view.findViewById(R.id.item_img);
				h.downloadButton = (ImageButton) view
						.findViewById(R.id.settings_emotion_btn_download);
				h.deleteButton = (ImageButton) view
						.findViewById(R.id.settings_emotion_btn_delete);
				h.hintText=(TextView) view
						.findViewById(R.id.settings_download_hint);
				view.setTag(h);
			}
			
			// A null category yields a null view rather than an empty row.
			if (cate == null) {
				view = null;
			} else {
				h.title.setText(cate.chName);
				Map<String,String> downloadTimes = GifManager.getInstance()
								.getCategoryDownloadTimes();
				if(downloadTimes.containsKey(cate.engName))
				{
					h.desc.setVisibility(View.VISIBLE);
					h.desc.setText("下载量: "+downloadTimes.get(cate.engName));
				}
				else
				{
					h.desc.setVisibility(View.INVISIBLE);
				}
				
				// Clears the old bitmap first, so a recycled row does not show the previous
				// category's icon while the new one loads.
				h.image.setImageBitmap(null);
				if(cate.engName!=null)
				{
					mImageLoader.displayImage(Const.URL_ONLINE_TABS_PREFIX+cate.engName+"_color.png", h.image,mOptions);
				}
				
				// Pending status takes precedence over both buttons.
				if(mPendingDownload.containsKey(cate.engName))
				{
					h.hintText.setVisibility(View.VISIBLE);
					h.hintText.setText(mPendingDownload.get(cate.engName));
					h.downloadButton.setVisibility(View.INVISIBLE);
					h.deleteButton.setVisibility(View.INVISIBLE);
				}
				else
				{
					h.hintText.setVisibility(View.INVISIBLE);
					// The download button shows for online categories and for local ones
					// explicitly flagged hidden; a local name with no flag gets the delete button.
					if(cate.type==GifCategory.CategotyType.ONLINE||(mVisibilityLocal.containsKey(cate.engName) && !mVisibilityLocal.get(cate.engName)))
					{
						h.downloadButton.setVisibility(View.VISIBLE);
						h.deleteButton.setVisibility(View.INVISIBLE);
						
						String title = cate.chName;
						// Under FORCE_RANK2, outside special market verification, the title also
						// shows whether the category is free or priced.
						if (RemoteManager.sharedManager().forceRank() == RemoteManager.FORCE_RANK2
								&& (!RemoteManager.sharedManager().specialMarketVerifying())) {
							if (cate.isFreeOrBought()) {
								title += " -- Free";
							} else {
								title += " -- $200";
							}
						}
						h.title.setText(title);
					}
					else
					{
						h.downloadButton.setVisibility(View.INVISIBLE);
						h.deleteButton.setVisibility(View.VISIBLE);
					}
				}
				
				h.downloadButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// Hot-gif categories are only re-shown; no download is started for them.
						if(cate.type==GifCategory.CategotyType.HOTGIF)
						{
							mVisibilityLocal.put(cate.engName, true);
							saveSettings(PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()));
							DownloadFragment.this.refreshListView();
							Activity activity = getActivity();
							if (activity instanceof HomeViewBase) {
								((HomeViewBase) activity).refreshTabs();
							}
						}
						else if(cate.type==GifCategory.CategotyType.ONLINE || cate.isExpired)
						{
							if (RemoteManager.sharedManager().forceRank() == RemoteManager.FORCE_RANK2
									&& !cate.isFreeOrBought()) {
								if(mObserver!=null)
									mObserver.onClickGold(cate, true);
							} else {
								onClickDownloadCategory(cate);
							}
						}
						else if(cate.type!=GifCategory.CategotyType.HOTGIF)
						{
							mVisibilityLocal.put(cate.engName, true);
							saveSettings(PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()));
							DownloadFragment.this.refreshListView();
							Activity activity = getActivity();
							if (activity instanceof HomeViewBase) {
								((HomeViewBase) activity).refreshTabs();
							}
						}
					}
				});

				h.deleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Deleting only sets the visibility flag to false and saves it; no files
						// are removed by this handler.
						new AlertDialog.Builder(activity)
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setMessage("确认要删除 " + cate.chName + " 表情包吗?")
								.setPositiveButton("删除",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												mVisibilityLocal.put(cate.engName, false);
												saveSettings(PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()));
												DownloadFragment.this.refreshListView();
												Activity activity = getActivity();
												if (activity instanceof HomeViewBase) {
													((HomeViewBase) activity)
															.refreshTabs();
												}
											}
										}).setNegativeButton("取消", null)
								.show();
					}
				});

			}
			return view;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Maps list positions to rows. For example, with R=2 and A=5 the count is 9: 0 is a
			// header, 1–2 are recommended, 3 is a header, and 4–8 map to mAllItems indexes 0–4.
			View view = convertView;

			if (mAllItems != null && mAllItems.size() > 0) {
				if(mRecommandItems!=null && mRecommandItems.size()>0)
				{
					if (position == 0) {
						view = activity.getLayoutInflater().inflate(
								R.layout.download_section_header, null);

						ImageView image = (ImageView) view.findViewById(R.id.header_image);

						image.setImageResource(R.drawable.header_recommand_gifs);
					} else if(position<=mRecommandItems.size()) {
						// Position 1 is the first recommended item, hence the offset of 1 for the
						// header.
						int itemPosition=position-1;
						GifCategory cate=mRecommandItems.get(itemPosition);
						
						view=getView(convertView,parent,cate);
					}	
					else if(position==(1+mRecommandItems.size()))
					{
						view = activity.getLayoutInflater().inflate(
								R.layout.download_section_header, null);

						ImageView image = (ImageView) view.findViewById(R.id.header_image);

						image.setImageResource(R.drawable.header_all_gifs);
					}
					else if(position<(1+mRecommandItems.size()+mAllItems.size()+1))
					{
						// Skips the first header, the R recommended rows and the second header.
						int itemPosition=position-(1+mRecommandItems.size()+1);
						GifCategory cate=mAllItems.get(itemPosition);
						
						view=getView(convertView,parent,cate);
					}
					else
					{
						// Positions beyond the category rows get a footer that opens an external
						// URI when clicked.
						view = activity.getLayoutInflater().inflate(
								R.layout.settings_emotions_weixin, null);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Shows a toast instead when WeixinManager reports the app as not
								// installed.
								if (!WeixinManager.sharedManager().isWeixinInstalled()) {
									Toast.makeText(getActivity(), "您还没有安装微信哦~", Toast.LENGTH_SHORT).show();
								} else {
									// Any failure to open the URI is swallowed, so the click
									// simply does nothing.
									try {
										String uri = "weixin://qr/YOUR_QR_CODE";
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri
												.parse(uri));
										startActivity(intent);
									} catch (Throwable e) {
									}
								}
							}
						});
					}
				}
				else
				{
					if (position == 0) {
						view = activity.getLayoutInflater().inflate(
								R.layout.download_section_header, null);

						ImageView image = (ImageView) view.findViewById(R.id.header_image);

						image.setImageResource(R.drawable.header_all_gifs);
					} else if (position<=mAllItems.size()){
						// Only one header comes before the items here, so the offset is 1.
						int itemPostion=position-1;
						GifCategory cate = mAllItems.get(itemPostion);
						view=getView(convertView,parent,cate);
					} else {
						view = activity.getLayoutInflater().inflate(
								R.layout.settings_emotions_weixin, null);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (!WeixinManager.sharedManager().isWeixinInstalled()) {
									Toast.makeText(getActivity(), "您还没有安装微信哦~", Toast.LENGTH_SHORT).show();
								} else {
									try {
										String uri = "weixin://qr/YOUR_QR_CODE";
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri
												.parse(uri));
										startActivity(intent);
									} catch (Throwable e) {
									}
								}
							}
						});
					}
				}
			} else {
				// With no categories, the single row built here is the same footer.
				view = activity.getLayoutInflater().inflate(
						R.layout.settings_emotions_weixin, null);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (!WeixinManager.sharedManager().isWeixinInstalled()) {
							Toast.makeText(getActivity(), "您还没有安装微信哦~", Toast.LENGTH_SHORT).show();
						} else {
							try {
								String uri = "weixin://qr/YOUR_QR_CODE";
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri
										.parse(uri));
								startActivity(intent);
							} catch (Throwable e) {
							}
						}
					}
				});
			}

			return view;
		}

		/**
		 * Caches the row's child views in its tag, so reused rows skip the findViewById lookups.
		 */
		private class ViewHolder {
			public TextView title, desc;
			public ImageView image;
			public ImageButton downloadButton,deleteButton;
			public TextView hintText;
		}
	}

	/**
	 * Implemented by the host to handle paid categories; the only call shown passes true for
	 * bDown.
	 */
	public static interface OnClickDownloadObserver {
		public void onClickGold(GifCategory cate, boolean bDown);
	}

}
