/*
 * Shows a category's GIFs as a list of thumbnail rows and plays a chosen GIF in a full-size
 * overlay, fetching missing files through a background download service. The base class sets
 * mCategory, then onEmotionGroupSwitched rebuilds the adapter and labels. A row tap goes to
 * showHotGif, which plays a file already on disk or starts a download and records its path in
 * mPendingGifPaths. The broadcast receiver, registered only between onResume and onPause, matches
 * finished downloads against that set and plays them through showDownloadGif for encrypted package
 * files or showLocalGif for plain ones.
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
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.norromex.download.ActionData;
import com.norromex.download.DownloadService;
import com.norromex.libgif.GifView;
import com.norromex.magic.dal.GifCategory;
import com.norromex.magic.dal.GifInfo;
import com.norromex.magic.dal.TipsManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EmotionFragment extends EmotionFragmentBase {

	private ListView mGridView = null;
	private ThumbAdapter mAdapter = null;
	public TextView mNameView = null;

	public Button priceLabel;
	public ImageView freeLabel;

	/**
	 * Target paths of downloads this fragment requested and has not yet shown. A finished-download
	 * broadcast is acted on only if its path can be removed from here.
	 */
	private final Set<String> mPendingGifPaths = new HashSet<String>();

	@Override
	public void onEmotionGroupSwitched(GifCategory cate) {
		// A fresh adapter on each switch makes the list rebuild its rows for the new category.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc().build();
		mAdapter = new ThumbAdapter(getActivity(), options);
		mGridView.setAdapter(mAdapter);

		if (mNameView != null) {
			// The recent category gets a fixed label; any other shows its chName, with null shown
			// as empty text.
			if (cate.type == GifCategory.CategotyType.RECENT) {
				mNameView.setText("最近");
			} else {
				String name = cate.chName;
				if (name == null)
					name = "";
				mNameView.setText(name);
			}
		}

		refreshLabels(mCategory);
	}

	/**
	 * Shows the price button only while the category is neither free nor bought, and the free
	 * badge only for limit-free categories. Does nothing when cate is null or before onCreateView
	 * has found both labels.
	 */
	public void refreshLabels(GifCategory cate) {
		if (null != cate && null != priceLabel && null != freeLabel) {
			priceLabel
					.setVisibility(mCategory.isFreeOrBought() ? View.GONE
							: View.VISIBLE);
			freeLabel.setVisibility(cate.isLimitFree() ? View.VISIBLE
					: View.GONE);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
	}

	/**
	 * Rebinds the visible rows so renamed GIF descriptions appear; the base class calls it on
	 * resume and when a names file arrives. Does nothing before the adapter exists.
	 */
	public void onEmotionsNameChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onEmotionSwitched(InputStream gifinfo) {

	}

	@Override
	public void onEmotionSwitchedGifOrJpeg(InputStream gifinfo) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.emotionfragment_layout,
				container, false);

		// The base's static curFragment ends up pointing at whichever fragment created its view
		// last.
		curFragment = this;

		mGridView = (ListView) view.findViewById(R.id.gridview);

		mainView = view.findViewById(R.id.main_view);

		gifView = (GifView) view.findViewById(R.id.gifView);
		// The overlay starts hidden and paused, and a tap anywhere on it closes it the same way.
		stopPlay();

		mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stopPlay();
			}
		});

		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc().build();
		mAdapter = new ThumbAdapter(getActivity(), options);
		mGridView.setAdapter(mAdapter);

		mNameView = (TextView) view
				.findViewById(R.id.emotion_name);

		priceLabel = (Button) view.findViewById(R.id.price_label);
		freeLabel = (ImageView) view.findViewById(R.id.free_label);

		priceLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the host to offer a purchase only while the category is still locked and an
				// observer is set.
				if (!mCategory.isFreeOrBought() && mObserver != null) {
					mObserver.onClickGold(mCategory, false);
				}
			}
		});

		freeLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows a long toast built from the category's chName.
				if (mCategory != null) {
					String msg = String.format(
							"发送到微信，\n即可永久免费使用「%s」", mCategory.chName);
					Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		return view;
	}

	/**
	 * Plays one GIF of a package. The text between the last slash and the last dot is the file
	 * name, and dropping its last two characters gives its folder, so "p/abc01.gif" yields file
	 * abc01 and folder abc. A path that does not start with "/" is read from assets under
	 * Gifs/abc/abc01.gif. An absolute path is read from the local packages directory, or
	 * downloaded if it is missing there.
	 */
	public void showDownloadGif(String gifin) {
		ByteArrayOutputStream enced = new ByteArrayOutputStream();
		AssetManager assetManager = getActivity().getAssets();
		try {
			int lastSep = gifin.lastIndexOf("/");
			int lastDot = gifin.lastIndexOf(".");
			String file = gifin.substring(lastSep + 1, lastDot);
			// Throws if the file name is shorter than two characters or the path has no dot; the
			// catch below then marks the package dead.
			String gifSubPath = file.substring(0, file.length() - 2);

			if (!gifin.startsWith("/")) {
				String name = "Gifs/" + gifSubPath + "/" + file + ".gif";
				InputStream fins = assetManager.open(name);
				byte[] buf = new byte[2048];
				int len = 0;
				// Copies the whole stream into enced, 2048 bytes at a time, until end of stream.
				while ((len = fins.read(buf, 0, buf.length)) > 0) {
					enced.write(buf, 0, len);
				}
				fins.close();
			} else {
				String packageName = Const.PATH_LOCAL_PKGS();
				String name = packageName + "Gifs/" + gifSubPath + "/" + file
						+ ".gif";
				File f = new File(name);
				if (f.exists()) {
					InputStream fins = new FileInputStream(name);
					byte[] buf = new byte[2048];
					int len = 0;
					while ((len = fins.read(buf, 0, buf.length)) > 0) {
						enced.write(buf, 0, len);
					}
					fins.close();

				} else {
					// The bundled loading animation plays while the file downloads. A failure here
					// is only logged, so the download still starts.
					try {
						InputStream is = assetManager.open("loading.gif");
						gifView.setGifImage(is);
						gifView.playAnimation();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// The URL mirrors the local layout: for folder abc and file abc01 it is the
					// online prefix followed by abc/abc01.gif.
					String url = String.format("%s%s/%s.gif",
							Const.URL_ONLINE_GIFS_PREFIX, gifSubPath, file);
					Intent down = new Intent(getActivity(),
							DownloadService.class);
					ActionData actionData = new ActionData();
					actionData.mAction = ActionData.ACTION_DOWNLOAD_GIF; // stored encrypted, with its thumbnail
					actionData.mDownloadUrl = url;
					actionData.mFilePath = name;
					// Recorded before the service starts so the finish broadcast for this name is
					// accepted. If that broadcast returns this name, calling this method again
					// finds the file and decrypts it.
					mPendingGifPaths.add(name);
					down.putExtra("action", actionData);
					getActivity().startService(down);

					// Returns before the decrypt step because enced is still empty.
					return;
				}
			}

			// Stored gifs are encrypted and must be decrypted before display
			byte[] gifBytes = Util.decrypt(UIApplication.mN, UIApplication.mEncKey,
					enced.toByteArray());
			gifView.setGifImage(new ByteArrayInputStream(gifBytes));
			gifView.playAnimation();

		} catch (Exception ex) {
			// Any failure, from a missing asset to a decrypt error, marks the file's package as
			// dead. The package name is the directory just above the file, so "/x/pkgA/abc01.gif"
			// gives pkgA. A path with no slash throws again and is only logged.
			ex.printStackTrace();
			try {
				int pos = gifin.lastIndexOf("/");
				int pos2 = gifin.lastIndexOf("/", pos - 1);
				String pkgName = gifin.substring(pos2 + 1, pos);
				TipsManager.getInstance().setPackageDead(pkgName);
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
	}

	private class ViewHolder {
		public ImageView thumbImageView;
		public TextView descText;
		public View root;
		public Button shareBtn;

	}

	/**
	 * Binds mCategory.gifs to list rows. It reads mCategory on every call, so it follows the
	 * current category.
	 */
	private class ThumbAdapter extends BaseAdapter {
		public ThumbAdapter(Activity activity, DisplayImageOptions defOpt) {
			mActivity = activity;
			mOptions = defOpt;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public int getCount() {
			// Zero rows while no category is set.
			return mCategory != null ? mCategory.gifs.size() : 0;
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
		public View getView(int position, View cellView, ViewGroup parent) {

			ViewHolder holder = null;
			// Reuses a recycled cell only when its tag is a ViewHolder; otherwise it inflates
			// magic_cell and caches its views in a new holder.
			if (cellView != null && (cellView.getTag() instanceof ViewHolder)) {
				holder = (ViewHolder) cellView.getTag();
			} else {
				cellView = mActivity.getLayoutInflater().inflate(
						R.layout.magic_cell, null);
				holder = new ViewHolder();
				cellView.setTag(holder);

				holder.root = cellView.findViewById(R.id.sounds_cell_root);

				holder.thumbImageView = (ImageView) cellView
						.findViewById(R.id.thumbImageView);

				holder.descText = (TextView) cellView
						.findViewById(R.id.sound_btn_desc_text_id);
				holder.shareBtn = (Button) cellView
						.findViewById(R.id.sound_btn_share);
			}
			setGrid(holder, position);

			return cellView;
		}

		private void setGrid(ViewHolder holder, int position) {
			// Only recent and hot-GIF categories get a thumbnail and click handlers; for other
			// types only the description text is set. The listeners capture this gifInfo and are
			// replaced each time the row is rebound.
			final GifInfo gifInfo = mCategory.gifs.get(position);
			holder.descText.setText(gifInfo.getDescName());
			if (mCategory.type == GifCategory.CategotyType.RECENT
					|| mCategory.type == GifCategory.CategotyType.HOTGIF) {
				displayWebImage(holder.thumbImageView, gifInfo.getHotThumbUrl(),
						gifInfo.getHotThumbPath());
				holder.root.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						showHotGif(gifInfo);
					}
				});
				holder.shareBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						onClickSend(gifInfo);
					}
				});
			}
		}

		private DisplayImageOptions mOptions = null;
		private ImageLoader mLoader = ImageLoader.getInstance();
		private Activity mActivity;

		/**
		 * Prefers the thumbnail copy at localPath and decodes it on the calling thread. If there
		 * is none, it clears the view, lets the image loader fetch uri, and saves the loaded
		 * bitmap to localPath so later binds read it from disk.
		 */
		public void displayWebImage(ImageView imageView, String uri,
				String localPath) {

			Const.checkPath(localPath);
			File f = new File(localPath);
			if (f.exists()) {
				try {
					InputStream fins = new FileInputStream(localPath);
					Bitmap bm = BitmapFactory.decodeStream(fins);
					fins.close();
					imageView.setImageBitmap(bm);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				imageView.setImageBitmap(null);
				final File thumbFile = f;
				mLoader.displayImage(uri, imageView, mOptions,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(Bitmap loadedImage) {
								try {
									// Writes the bitmap as PNG to the thumbnail path; a failure is
									// only logged.
									thumbFile.createNewFile();
									FileOutputStream foStream = new FileOutputStream(
											thumbFile);
									loadedImage.compress(
											Bitmap.CompressFormat.PNG, 20,
											foStream);
									foStream.flush();
									foStream.close();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						});
			}
		}

	}

	/**
	 * Plays a hot or recent GIF. For a category that is neither free nor bought, FORCE_RANK1 only
	 * prompts a purchase and returns, FORCE_RANK4 prompts and still plays, and any other rank
	 * plays without a prompt.
	 */
	public void showHotGif(final GifInfo gif) {
		if (!mCategory.isFreeOrBought()) {
			if (RemoteManager.sharedManager().forceRank() == RemoteManager.FORCE_RANK1) {
				if (mObserver != null) {
					mObserver.onClickGold(mCategory, false);
				}
				return;
			} else if (RemoteManager.sharedManager().forceRank() == RemoteManager.FORCE_RANK4) {
				if (mObserver != null) {
					mObserver.onClickGold(mCategory, false);
				}
			}
		}
		try {
			File f = new File(gif.getHotGifPath());
			// A missing file plays the loading animation and is downloaded as an online GIF. The
			// receiver later shows it with showLocalGif.
			if (!f.exists()) {
				InputStream is = getActivity().getAssets().open("loading.gif");
				gifView.setGifImage(is);
				gifView.playAnimation();
				Intent down = new Intent(getActivity(), DownloadService.class);
				ActionData actionData = new ActionData();
				actionData.mAction = ActionData.ACTION_ONLINE_GIF;
				actionData.mDownloadUrl = gif.getHotGifUrl();
				actionData.mFilePath = gif.getHotGifPath();
				mPendingGifPaths.add(gif.getHotGifPath());
				down.putExtra("action", actionData);
				getActivity().startService(down);
			} else if (gif.getHotGifPath().startsWith(Const.PATH_LOCAL_PKGS())) {
				// A downloaded package's GIF, from Recent: it is stored encrypted.
				showDownloadGif(gif.getHotGifPath());
			} else {
				showLocalGif(gif.getHotGifPath());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs even when a download is pending or an exception was caught, so the overlay shows
		// either the loading animation or the GIF.
		startPlay();
	}

	/**
	 * Logs a watch_gifs statistic tagged with the category name, then plays gifPath as a plain,
	 * unencrypted GIF. An open failure is only logged.
	 */
	public void showLocalGif(String gifPath) {
		Map<String, String> paramer = new HashMap<String, String>();
		String item = mCategory.chName;
		paramer.put("item", item);
		Util.Statistic(getActivity(), "watch_gifs", paramer, 0);
		try {
			InputStream fins = new FileInputStream(gifPath);
			gifView.setGifImage(fins);
			gifView.playAnimation();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Actions 5 and 6 match the mAction set on download requests, and result 0 means success.
			int nAction = intent.getExtras().getInt("action");
			int nResult = intent.getExtras().getInt("result");
			String filePath = intent.getExtras().getString("file_path");

			switch (nAction) {
			case ActionData.ACTION_DOWNLOAD_GIF:
			case ActionData.ACTION_ONLINE_GIF: {
				if (nResult == 0 && filePath != null) {
					// Removing the path makes each request display at most once, and only if this
					// fragment asked for it. A package's GIF (action 5) is stored encrypted.
					if (mPendingGifPaths.remove(filePath)) {
						if (nAction == ActionData.ACTION_DOWNLOAD_GIF)
							showDownloadGif(filePath);
						else
							showLocalGif(filePath);
					}
				} else if (nResult != 0) {
					// Any failure for these two actions shows a network-error toast, even for
					// downloads this fragment did not request. A success without file_path is
					// ignored.
					Toast.makeText(getActivity(), "获取失败，请检查网络！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		}
	};
	/**
	 * True while the overlay is shown; only startPlay and stopPlay set it.
	 */
	public boolean mIsPlaying;
	public View mainView;
	public GifView gifView;

	@Override
	public boolean isPlaying() {
		return mIsPlaying;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so broadcasts are handled only while the
		// fragment is resumed. The base class's onPause also removes its names observer.
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadService.BROADCAST_DOWNLOAD_FINISH_ACTION);
		getActivity().registerReceiver(receiver, filter);

	}

	@Override
	public void startPlay() {
		mainView.setVisibility(View.VISIBLE);
		gifView.setVisibility(View.VISIBLE);
		mIsPlaying = true;
	}

	@Override
	public void stopPlay() {
		mainView.setVisibility(View.GONE);
		gifView.setVisibility(View.GONE);
		// Pauses the animation rather than releasing it; onStop destroys the GIF view.
		gifView.pauseAnimation();
		mIsPlaying = false;
	}

	@Override
	public void onStop() {
		// gifView is still null if no view was ever created.
		if (gifView != null)
			gifView.destroy();
		super.onStop();
	}
}
