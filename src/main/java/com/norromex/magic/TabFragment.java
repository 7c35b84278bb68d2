/*
 * Shows the categories (GifCategory) as a vertical list of tab icons, followed by a More row and,
 * when mShowUmengApps is set, an Ad row. The fragment and its ItemAdapter share one mItems list,
 * which refreshTabs in TabFragmentBase clears and refills in place, while mCurTag decides which
 * row draws its color icon instead of its gray one. Tabs are refreshed shortly after each resume
 * and again when the download service broadcasts a hot-category check. A tap goes through
 * switchTab, which notifies mObserver and moves the list focus back through setFocusIndex.
 */
package com.norromex.magic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norromex.download.ActionData;
import com.norromex.download.DownloadService;
import com.norromex.libview.CustomListView;
import com.norromex.magic.dal.GifCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class TabFragment extends TabFragmentBase {
	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	public int umeng_ad_newtips_flag  = -1; 

	private View mRootView = null;
	private CustomListView mListView = null;
	private ItemAdapter mAdapter = null;
	private boolean mShowSelected = false;

	/**
	 * Icon downloads in flight, keyed by category engName, so a category has at most one download
	 * running; the entry is removed when the task ends, whether it succeeded or not, so a failed
	 * download is tried again on a later redraw.
	 */
	public HashMap<String, AsyncTask> mTasks = new HashMap<String, AsyncTask>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.tabfragment_layout, container,
				false);
		
		// The saved tag must be loaded before the adapter draws anything, since getView compares
		// each row with mCurTag to choose the color or gray icon.
		restoreLastTab();
		// The adapter keeps this same list object, and refreshTabs clears and refills it rather
		// than replacing it; assigning a new list to mItems after this point would leave the
		// adapter showing the old one.
		mItems = new LinkedList<GifCategory>();
		mAdapter = new ItemAdapter(inflater, mItems);
		mListView = (CustomListView) mRootView.findViewById(R.id.listview);
		mListView.setAdapter(mAdapter);

		// getCount adds the Ad row, and refreshTabs accepts a saved TAG_AD, only when this is
		// true.
		mShowUmengApps	= RemoteManager.sharedManager().showUmengApps();
		return mRootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The observer comes from the hosting activity when it is a HomeView, otherwise from
		// HomeView.mCurView; it may stay null, and each notifying call in TabFragmentBase checks
		// for that.
		if(activity != null && activity instanceof HomeView){
			try {
				mObserver = (HomeView) activity;
			} catch (ClassCastException e) {
			}
		}
		else
		{
			mObserver =  HomeView.mCurView;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// 延后刷新标签
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if(getActivity() != null && !getActivity().isFinishing()) {
					int pos = refreshTabs();
					// Only the first delayed refresh after creation may scroll, and only when the
					// chosen row is past index 5: a saved tab at row 8 is brought into view once,
					// while later resumes keep the user's scroll position.
					if(pos > 5 && mShowSelected == false) {
						mListView.setSelection(pos);
					}
					
					
					
					mShowSelected = true;
				}
			}
		}, 90);

		// Registered on each resume and unregistered on each pause, so broadcasts refresh the tabs
		// only while the fragment is resumed.
		if(getActivity() != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(DownloadService.BROADCAST_DOWNLOAD_FINISH_ACTION);
			getActivity().registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(getActivity() != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	protected void setFocusIndex(int i) {
		// Redraws every row after moving the focus, so icons switch between color and gray and the
		// separators beside the new focus are hidden.
		mListView.setFocusIndex(i);
		mAdapter.notifyDataSetChanged();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final int action = intent.getExtras().getInt("action");
			@SuppressWarnings("unused")
			final int result = intent.getExtras().getInt("result");
			@SuppressWarnings("unused")
			final String url = intent.getExtras().getString("url");

			switch (action) {
			case ActionData.ACTION_CHECK_HOTGIFS:
				refreshTabs();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * One row per category, then the More row and, while mShowUmengApps, the Ad row: the rows
	 * that switchTab and setFocusIndex give to TAG_MORE and TAG_AD.
	 */
	public class ItemAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		List<GifCategory> mItems;

		public ItemAdapter(LayoutInflater inflater, List<GifCategory> items) {
			this.mInflater = inflater;
			this.mItems = items;
		}

		@Override
		public int getCount() {
			int defaultNum = 0;
			if(mItems != null) {
				defaultNum += mItems.size();
			}
			// Example: 4 categories give 5 rows (0 to 3 categories, 4 More), or 6 rows with the Ad
			// row at index 5.
			return  defaultNum + (mShowUmengApps ? 2 : 1);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;

			if (mInflater == null) {
				return view;
			} else if (position >= mItems.size()) {
				return getEntryView(position, position == mItems.size() ? TAG_MORE : TAG_AD);
			} else if (mItems.size() == 0 || mItems.size() < position) {
				return view;
			}


			final GifCategory cate = mItems.get(position);
			view = convertView;
			ViewHolder holder;
			// Entry rows are inflated without a ViewHolder tag, so a recycled entry row is never
			// reused for a category; a fresh view is inflated instead.
			if (view == null || view.getTag() instanceof ViewHolder == false) {
				view = mInflater.inflate(R.layout.tabfragment_item, null);
				holder = new ViewHolder();
				holder.image = (ImageView) view.findViewById(R.id.item_img);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			if(view != null){
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HashMap<String, String> p = new HashMap<String, String>();
						p.put("item", cate.chName);
						Util.Statistic(UIApplication.getApp(), "switch_magic", p, 0);
						// Under FORCE_RANK5 a locked category is first reported to the observer
						// through onClickGold; the tab switch follows in either case.
						if(RemoteManager.sharedManager().forceRank() == RemoteManager.FORCE_RANK5 && cate.isFreeOrBought() == false) {
							if(mObserver != null) {
								mObserver.onClickGold(cate, false);
							}
						}
						switchTab(cate.engName);
					}
				});
			}

			boolean selected = mCurTag.compareTo(cate.engName) == 0 ? true: false;

			ImageView image = (ImageView) view.findViewById(R.id.item_img);
			View lockImage = view.findViewById(R.id.lock_img);
			lockImage.setVisibility(cate.isFreeOrBought() ? View.GONE : View.VISIBLE);

			if(image != null) {
				try{
					boolean succFlag = true;
					// RECENT and PACKAGED use bundled images and never fall back. DOWNLOADED and
					// every other type can clear succFlag; the other types need both color and
					// gray files in the category's own folder.
					if(cate.type == GifCategory.CategotyType.RECENT) {
						int resId = selected ? R.drawable.recent_color : R.drawable.recent_gray;
						image.setImageResource(resId);
					}
					else if(cate.type == GifCategory.CategotyType.PACKAGED) {
						// 加载assets对应的thumbs
						AssetManager assetManager = getActivity().getAssets();
						String newFilePath = "Thumbs/" + cate.engName + "/"+cate.engName + (selected ? "_color.png" : "_gray.png");
						InputStream is = assetManager.open(newFilePath);
						Bitmap bm = BitmapFactory.decodeStream(is);
						is.close();

						image.setImageBitmap(bm);
					}
					else if(cate.type == GifCategory.CategotyType.DOWNLOADED) {
						// A downloaded package shows its first thumbnail, NAME00; without it, the tab images.
						InputStream thumb = cate.getCategoryThumb(getActivity());
						Bitmap bm = BitmapFactory.decodeStream(thumb);
						if (thumb != null) thumb.close();
						image.setImageBitmap(bm);
						succFlag = bm != null;
					}
					else{
						String filePath = Const.PATH_LOCAL_THUMBS() + cate.engName + "/" + cate.engName + "_color.png";
						String filePathGray = Const.PATH_LOCAL_THUMBS() + cate.engName + "/" + cate.engName + "_gray.png";
						File file = new File(filePath);
						File fileGray = new File(filePathGray);
						if(file.exists() && fileGray.exists()) {
							String finalPathToDecode = selected ? filePath : filePathGray;
							InputStream fis = new FileInputStream(finalPathToDecode);
							Bitmap bmp = BitmapFactory.decodeStream(fis);
							fis.close();
							if(bmp != null) {
								image.setImageBitmap(bmp);
							}
							else {
								succFlag = false;
							}
						}
						else {
							succFlag = false;
						}
					}

					// Fallback: flat files directly in the thumbs directory; for engName cats it
					// reads cats_color.png there instead of cats/cats_color.png. Both must exist,
					// or the default icon is shown and a download of both starts.
					if(succFlag == false) {
						String dirPath = Const.PATH_LOCAL_THUMBS();
						String filePath = dirPath + cate.engName + "_color.png";
						String filePathGray = dirPath + cate.engName + "_gray.png";
						File file = new File(filePath);
						File fileGray = new File(filePathGray);
						if(file.exists() && fileGray.exists()) {
							InputStream fis = new FileInputStream(selected ? filePath : filePathGray);
							Bitmap bmp = BitmapFactory.decodeStream(fis);
							fis.close();
							if(bmp != null) {
								image.setImageBitmap(bmp);
								succFlag = true;
							}
							else {
								succFlag = false;
							}
						}
						else {
							succFlag = false;
						}

						if(succFlag == false) {
							int defaultImageId = selected ? R.drawable.default_color : R.drawable.default_gray;
							image.setImageResource(defaultImageId);
						}

						// The download writes to exactly these fallback paths, so after both files
						// arrive, the redraw from onPostExecute finds them here and shows them.
						if(succFlag == false && mTasks.containsKey(cate.engName) == false) {
							final String url1 = Const.URL_ONLINE_TABS_PREFIX + cate.engName + "_color.png";
							final String url2 = Const.URL_ONLINE_TABS_PREFIX + cate.engName + "_gray.png";
							final String filePath1 = filePath;
							final String filePath2 = filePathGray;

							AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
								@Override
								protected Boolean doInBackground(Void... params) {
									Boolean result = false;
									try {
										// The && stops after a failed color download, so the gray
										// file is fetched only after the color one, and the task
										// reports success only when both succeeded.
										result = FileHelper.download(url1, filePath1)
												&& FileHelper.download(url2, filePath2) ? true
														: false;
									} catch (Exception e) {
										e.printStackTrace();
									}

									return result;
								}

								protected void onPostExecute(Boolean result) {
									mTasks.remove(cate.engName);
									if(result) {
										notifyDataSetChanged();
									}
								}
							};
							mTasks.put(cate.engName, task);
							task.execute();
						}
					}
				}catch(Exception e){
					// Any failure, including errors thrown while decoding, is only printed; the
					// row is still returned with whatever image it already had.
					e.printStackTrace();
				}catch(Throwable e){
					e.printStackTrace();
				}
			}

			view.setId(position + 1);
			ViewGroup seprater = (ViewGroup) view.findViewById(R.id.tabitem_seprater);
			// Separators are hidden on the focused row and on the row just above it; with focus at
			// 3, rows 2 and 3 hide theirs.
			int tag = mListView.getFocusIndex();
			if(seprater != null) {
				if(position + 1 == tag || position == tag) {
					seprater.setVisibility(View.INVISIBLE);
				}
				else {
					seprater.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}

		private View getEntryView(int position, final String tag) {
			View view = mInflater.inflate(R.layout.tabfragment_item, null);
			// This row draws its color icon while mCurTag holds its TAG_MORE or TAG_AD.
			boolean selected = mCurTag.compareTo(tag) == 0;
			ImageView image = (ImageView) view.findViewById(R.id.item_img);
			if (tag.compareTo(TAG_MORE) == 0) {
				image.setImageResource(selected ? R.drawable.shop_color : R.drawable.shop_gray);
			} else {
				image.setImageResource(selected ? R.drawable.umeng_ad_color : R.drawable.umeng_ad_gray);
			}
			view.findViewById(R.id.lock_img).setVisibility(View.GONE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchTab(tag);
				}
			});
			view.setId(position + 1);
			return view;
		}

		private class ViewHolder {
			public ImageView image;
		}
	}

	
	
}
