/*
 * Shows the categories as a horizontal strip of tab icons followed by a More button. Left and
 * right arrows appear only while more of the strip lies in that direction. It uses the tab logic
 * of TabFragmentBase: refreshTabs refills the shared mItems list shortly after each resume and on
 * each hot-category broadcast, and a tap goes through switchTab, which moves the focus back here
 * through setFocusIndex. There is no Ad row, and choosing More leaves mCurTag unchanged, so the
 * last category stays highlighted.
 */
package com.norromex.magic;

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
import com.norromex.libview.CustomHorizontalListView;
import com.norromex.magic.dal.GifCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class TabFragmentFromWeixin extends TabFragmentBase implements CustomHorizontalListView.OnScrollListener {

	private View mRootView = null;
	private View mArrowLeft = null;
	private View mArrowRight = null;
	private CustomHorizontalListView mListView = null;
	private ItemAdapter mAdapter = null;
	private boolean mShowSelected = false;

	/**
	 * Icon downloads in flight, keyed by engName; an entry stays only while its task runs, which
	 * keeps each category to one download at a time.
	 */
	public HashMap<String, AsyncTask> mTasks = new HashMap<String, AsyncTask>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.tabfragment_fromwx_layout, container,
				false);
		mArrowLeft = mRootView.findViewById(R.id.arrowLeft);
		mArrowRight = mRootView.findViewById(R.id.arrowRight);

		// Loaded before the adapter exists, since each row compares itself with mCurTag when it is
		// drawn.
		restoreLastTab();

		// Shared by reference with the adapter and refilled in place by refreshTabs, so it must
		// not be replaced by a new list.
		mItems = new LinkedList<GifCategory>();
		mAdapter = new ItemAdapter(inflater, mItems);
		mListView = (CustomHorizontalListView) mRootView.findViewById(R.id.listview);
		// Makes this fragment receive the onScroll calls that drive the arrow visibility.
		mListView.delegate = this;
		mListView.setAdapter(mAdapter, false);

		// Without the Ad row, refreshTabs treats a saved TAG_AD as unknown and falls back to the
		// first category.
		mShowUmengApps = false;
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// 延后刷新标签
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getActivity() != null && !getActivity().isFinishing()) {
					refreshTabs();
					mShowSelected = true;
				}
			}
		}, 50);

		// Paired with the unregister in onPause, so broadcasts refresh the tabs only while the
		// fragment is resumed.
		if (getActivity() != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(DownloadService.BROADCAST_DOWNLOAD_FINISH_ACTION);
			getActivity().registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (getActivity() != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	protected void setFocusIndex(int i) {
		// Redraws every row after moving the focus, so icons and separators follow it.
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
			// Only the hot-category check rebuilds the tabs; other download results are ignored
			// here.
			case ActionData.ACTION_CHECK_HOTGIFS:
				refreshTabs();
				break;

			default:
				break;
			}
		}
	};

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
			if (mItems != null) {
				defaultNum += mItems.size();
			}
			else {
				defaultNum += 2;
			}

			// The More row follows the categories.
			return defaultNum + 1;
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
			} else if (position == mItems.size()) {
				view = mInflater.inflate(R.layout.tabfragment_fromwx_item, null);
				((ImageView) view.findViewById(R.id.item_img)).setImageResource(R.drawable.shop_gray);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switchTab(TAG_MORE);
					}
				});
				return view;
			} else if (mItems.size() == 0 || mItems.size() < position) {
				return view;
			}

			final GifCategory cate = mItems.get(position);
			view = convertView;
			ViewHolder holder;
			// Only views carrying a ViewHolder are recycled; the More view has no tag and is never
			// reused for a category.
			if (view == null || view.getTag() instanceof ViewHolder == false) {
				view = mInflater.inflate(R.layout.tabfragment_fromwx_item, null);
				holder = new ViewHolder();
				holder.image = (ImageView) view.findViewById(R.id.item_img);
				// The separator is cached here and read back from the holder at the end of
				// getView.
				holder.seprater = (ViewGroup) view.findViewById(R.id.tabitem_seprater);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			if (view != null) {
				// A tap here only switches the tab: there is no lock mark, statistic or gold check
				// as in the vertical list.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switchTab(cate.engName);
					}
				});
			}

			boolean selected = mCurTag.compareTo(cate.engName) == 0 ? true : false;

			ImageView image = (ImageView) view.findViewById(R.id.item_img);

			if (image != null) {
				try {
					boolean succFlag = true;
					// RECENT and PACKAGED use bundled images and never fall back. DOWNLOADED and
					// every other type can clear succFlag; the other types need both color and
					// gray files in the category's own folder.
					if (cate.type == GifCategory.CategotyType.RECENT) {
						int resId = selected ? R.drawable.recent_color : R.drawable.recent_gray;
						image.setImageResource(resId);
					} else if (cate.type == GifCategory.CategotyType.PACKAGED) {
						// 加载assets对应的thumbs
						AssetManager assetManager = getActivity().getAssets();
						String newFilePath = "Thumbs/" + cate.engName + "/" + cate.engName
								+ (selected ? "_color.png" : "_gray.png");
						InputStream is = assetManager.open(newFilePath);
						Bitmap bm = BitmapFactory.decodeStream(is);
						is.close();

						image.setImageBitmap(bm);
					} else if (cate.type == GifCategory.CategotyType.DOWNLOADED) {
						// A downloaded package shows its first thumbnail, NAME00; without it, the tab images.
						InputStream thumb = cate.getCategoryThumb(getActivity());
						Bitmap bm = BitmapFactory.decodeStream(thumb);
						if (thumb != null) thumb.close();
						image.setImageBitmap(bm);
						succFlag = bm != null;
					} else {
						String filePath = Const.PATH_LOCAL_THUMBS() + cate.engName + "/" + cate.engName
								+ "_color.png";
						String filePathGray = Const.PATH_LOCAL_THUMBS() + cate.engName + "/" + cate.engName
								+ "_gray.png";
						File file = new File(filePath);
						File fileGray = new File(filePathGray);
						if (file.exists() && fileGray.exists()) {
							String finalPathToDecode = selected ? filePath : filePathGray;
							InputStream fis = new FileInputStream(finalPathToDecode);
							Bitmap bmp = BitmapFactory.decodeStream(fis);
							fis.close();
							if (bmp != null) {
								image.setImageBitmap(bmp);
							} else {
								succFlag = false;
							}
						} else {
							succFlag = false;
						}
					}

					// Fallback: flat files directly in the thumbs directory; for engName cats it
					// reads cats_color.png there instead of cats/cats_color.png. Both must exist,
					// or the default icon is shown and a download of both starts.
					if (succFlag == false) {
						String dirPath = Const.PATH_LOCAL_THUMBS();
						String filePath = dirPath + cate.engName + "_color.png";
						String filePathGray = dirPath + cate.engName + "_gray.png";
						File file = new File(filePath);
						File fileGray = new File(filePathGray);
						if (file.exists() && fileGray.exists()) {
							InputStream fis = new FileInputStream(selected ? filePath : filePathGray);
							Bitmap bmp = BitmapFactory.decodeStream(fis);
							fis.close();
							if (bmp != null) {
								image.setImageBitmap(bmp);
								succFlag = true;
							} else {
								succFlag = false;
							}
						} else {
							succFlag = false;
						}

						if (succFlag == false) {
							int defaultImageId = selected ? R.drawable.default_color : R.drawable.default_gray;
							image.setImageResource(defaultImageId);
						}

						// The downloads go to these fallback paths, so after both succeed, the
						// redraw from onPostExecute finds and shows them.
						if (succFlag == false && mTasks.containsKey(cate.engName) == false) {
							final String url1 = Const.URL_ONLINE_TABS_PREFIX + cate.engName + "_color.png";
							final String url2 = Const.URL_ONLINE_TABS_PREFIX + cate.engName + "_gray.png";
							final String filePath1 = filePath;
							final String filePath2 = filePathGray;

							AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
								@Override
								protected Boolean doInBackground(Void... params) {
									Boolean result = false;
									try {
										// The && skips the gray download once the color one fails,
										// and success is reported only when both files were
										// fetched.
										result = FileHelper.download(url1, filePath1)
												&& FileHelper.download(url2, filePath2) ? true : false;
									} catch (Exception e) {
										e.printStackTrace();
									}

									return result;
								}

								protected void onPostExecute(Boolean result) {
									mTasks.remove(cate.engName);
									if (result) {
										notifyDataSetChanged();
									}
								}
							};
							mTasks.put(cate.engName, task);
							task.execute();
						}
					}
				} catch (Exception e) {
					// Failures, including errors thrown while decoding, are only printed; the row
					// keeps whatever image it already had.
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			view.setId(position + 1);
			ViewGroup seprater = holder.seprater;
			int tag = mListView.getFocusIndex();
			if (seprater != null) {
				// Hides the separator on the focused row and on the one before it; with focus at
				// 2, rows 1 and 2 hide theirs.
				if (position + 1 == tag || position == tag) {
					seprater.setVisibility(View.INVISIBLE);
				} else {
					seprater.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}

		private class ViewHolder {
			public ImageView image;
			public ViewGroup seprater;
		}
	}

	@Override
	public void onScroll(int contentLeft) {
		// The left arrow hides when the strip is within 5 units of its start.
		if(contentLeft <= 5){
			mArrowLeft.setVisibility(View.INVISIBLE);
		}
		else{
			mArrowLeft.setVisibility(View.VISIBLE);
		}

		// The right arrow hides within 5 units of the end: with content width 1000 and view width
		// 400, it hides once contentLeft reaches 595.
		if(contentLeft >= mListView.getContentWidth() - mListView.getWidth() - 5){
			mArrowRight.setVisibility(View.INVISIBLE);
		}
		else{
			mArrowRight.setVisibility(View.VISIBLE);
		}
	}

}
