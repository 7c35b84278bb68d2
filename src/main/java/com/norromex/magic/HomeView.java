/*
 * Runs the main screen. On creation it checks whether Weixin or another app asking for an image
 * launched it, then places a tab fragment and an emotion (GIF) fragment into the layout. As tab
 * callbacks arrive, it swaps the content area among the emotion, download and ad fragments. Side
 * flows include a wallet dialog that reads the gold count from MONEY_INFO preferences, a first-run
 * two-page introduction, a hot-GIF JSON fetch and a recommended-app banner that slides in and out
 * of ad_root. The update_ui observer is registered in onResume for normal launches and removed in
 * onPause.
 */
package com.norromex.magic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.XpListenersCenter;
import com.norromex.download.ActionData;
import com.norromex.download.DownloadService;
import com.norromex.magic.dal.GifCategory;
import com.norromex.magic.dal.TipsManager;
import com.norromex.magic.settings.HelpActivity;
import com.norromex.magic.settings.Settings;
import com.norromex.magic.umeng.xp.UmengAdFragment;
import com.norromex.magic.update.UpdateService;
import com.norromex.magic.update.YWQCUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class HomeView extends HomeViewBase implements TabFragmentBase.OnTabChangedObserver, EmotionFragmentBase.OnClickSendObserver, DownloadFragment.OnClickDownloadObserver {

	/**
	 * Set in both onCreate and onResume, so it points at the most recently created or resumed
	 * instance. The fragment-switch methods take their FragmentManager from it rather than from
	 * this.
	 */
	public static HomeView mCurView = null;

	/**
	 * True when the launching intent carries the fromWeixin extra. In that case mFromApp is forced
	 * false, and a send replies to Weixin instead of opening the share sheet.
	 */
	public boolean mFromWeixin;
	/**
	 * True when the launch action is GET_CONTENT, PICK or IMAGE_CAPTURE. It is only evaluated when
	 * mFromWeixin is false.
	 */
	public boolean mFromApp;
	/**
	 * Extras of the launching intent. getTransaction rebuilds a Weixin request from it to recover
	 * the transaction id.
	 */
	public Bundle bundle;
	/**
	 * Created the first time the download tab is chosen. After that it is only hidden and shown,
	 * never re-added.
	 */
	private DownloadFragment mDownloadFragment = null;
    /**
     * Created on the first switch to the ad tab, wrapping the shared preloadDataService.
     */
    private UmengAdFragment mUmengAdFragment = null;
	/**
	 * Pages of the introduction pager. MyPagerAdapter reads this list directly, so it must be
	 * filled before the adapter is set.
	 */
	ArrayList<View> mIntroViews = new ArrayList<View>();
	Button walletButton = null;
	/**
	 * Static, so the ad fragment created later in onSwitchUmengAd reuses the data preloaded in
	 * onCreate. It is replaced on every onCreate.
	 */
	public static ExchangeDataService preloadDataService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so code running during base-class creation already sees
		// this instance.
		mCurView = this;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.homeview2_layout);
		Intent intent = getIntent();
		mFromWeixin = getIntent().getBooleanExtra("fromWeixin", false);
		if (mFromWeixin) {
			mFromApp = false;
		} else {
			// An exception while reading the action is swallowed, which leaves mFromApp at its
			// default of false.
			try {
				String strAction = intent.getAction();
				if (strAction != null) {
					mFromApp = strAction.equalsIgnoreCase(Intent.ACTION_GET_CONTENT)
							|| strAction.equalsIgnoreCase(Intent.ACTION_PICK)
							|| strAction.equalsIgnoreCase(MediaStore.ACTION_IMAGE_CAPTURE);
				} else {
					mFromApp = false;
				}
			} catch (Exception e) {
			}
		}
		bundle = getIntent().getExtras();
		MobclickAgent.onError(this);

		// Both fragments get this activity as observer before they are added. Tab changes and send
		// clicks therefore route back into the switch and send methods below.
		mEmotionFragment = new EmotionFragment();
		mEmotionFragment.mObserver = this;
		mTabFragment = new TabFragment();
		mTabFragment.mObserver = this;

		preloadDataService = new ExchangeDataService("");
        // The listener stores the library's new-tip count on the tab fragment. The cast is guarded
        // because mTabFragment is declared with its base type.
        preloadDataService.preloadData(this, new XpListenersCenter.NTipsChangedListener() {
			@Override
			public void onChanged(int arg0) {
				try {
					((TabFragment) mTabFragment).umeng_ad_newtips_flag = arg0;
				} catch (Throwable e) {
				}
			}
		} , 8);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		fragmentTransaction.add(R.id.tab_fragment, mTabFragment);
		fragmentTransaction.add(R.id.content_fragment, mEmotionFragment);
		// commitAllowingStateLoss lets the transaction run even after state has been saved. The
		// cost is that the change is not kept if the activity is later restored.
		fragmentTransaction.commitAllowingStateLoss();

		Button settingBtn = (Button) findViewById(R.id.btn_setting);
		Button cancelBtn = (Button) findViewById(R.id.btn_back);
		// Embedded launches (Weixin or another app) show a back button that just finishes the
		// activity. Normal launches show the settings button instead. Only the visible button is
		// given a listener.
		if (mFromWeixin || mFromApp) {
			settingBtn.setVisibility(View.INVISIBLE);
			cancelBtn.setVisibility(View.VISIBLE);
		} else {
			settingBtn.setVisibility(View.VISIBLE);
			cancelBtn.setVisibility(View.INVISIBLE);
		}

		if (mFromWeixin || mFromApp) {
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					HomeView.this.finish();
				}
			});
		}

		if (!mFromWeixin && !mFromApp) {
			settingBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Settings.switchActivity(HomeView.this, new Intent(HomeView.this, Settings.class));
				}
			});
		}

		walletButton = (Button) findViewById(R.id.btn_wallet);
		walletButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener confirmEvent = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						showWall();
					}
				};

				// Gold is read fresh on every click and defaults to 0. The positive button opens
				// showWall; the negative button only closes the dialog.
				int gold = UIApplication.getApp().getSharedPreferences("MONEY_INFO", MODE_PRIVATE).getInt("gold", 0);
				String hint = String.format(getString(R.string.wallet_info), gold);
				new AlertDialog.Builder(HomeView.this).setTitle(R.string.wallet_mine).setMessage(hint)
						.setPositiveButton(R.string.wallet_continue, confirmEvent).setNegativeButton(R.string.wallet_ok, null).show();
			}
		});

		adroot = findViewById(R.id.ad_root);

		// Startup order: fetch or check the hot-GIF file, fetch online data, check static
		// settings, check for an app update, then record the launch source (fromWeixin or normal)
		// as a statistic.
		checkHotGifs();

		fetchOnlineData();
		
		Util.checkStaticVar(this,UIApplication.getSharedPreferences());

		YWQCUpdate update = new YWQCUpdate(this);
		update.checkUpdate();

		Map<String, String> purchase = new HashMap<String, String>();
		purchase.put("item", mFromWeixin ? "fromWeixin" : "normal");

		Util.Statistic(this, "launch_from", purchase, 0);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Marks new online resources as seen and stops any GIF playback. It then hides the emotion and
	 * ad fragments and shows the download fragment, adding it on first use. Any exception is
	 * swallowed, so a failed transaction leaves the current view in place.
	 */
	public void onSwitchMore() {
		TipsManager.getInstance().watchedNewOnlineRes();
		try {
			if (mEmotionFragment.isPlaying()) {
				mEmotionFragment.stopPlay();
			}
			FragmentManager fragmentManager = mCurView.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
			fragmentTransaction.hide(mEmotionFragment);
            if(mUmengAdFragment != null){
                fragmentTransaction.hide(mUmengAdFragment);
            }
			if (mDownloadFragment == null) {
				mDownloadFragment = new DownloadFragment();
                mDownloadFragment.mObserver = this;
				fragmentTransaction.add(R.id.content_fragment, mDownloadFragment);
			}
			fragmentTransaction.show(mDownloadFragment);
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception e) {
		}
	}

    /**
     * Follows the same pattern as onSwitchMore, but for the ad fragment. Unlike onSwitchMore, it
     * leaves the new-resource tip state untouched.
     */
    public void onSwitchUmengAd() {
        try {
            if (mEmotionFragment.isPlaying()) {
                mEmotionFragment.stopPlay();
            }
            FragmentManager fragmentManager = mCurView.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.hide(mEmotionFragment);
            if (mDownloadFragment != null) {
                fragmentTransaction.hide(mDownloadFragment);
            }
            if (mUmengAdFragment == null) {
				mUmengAdFragment = new UmengAdFragment(preloadDataService);
                fragmentTransaction.add(R.id.content_fragment, mUmengAdFragment);
            }
            fragmentTransaction.show(mUmengAdFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

	/**
	 * The transaction only runs when the emotion fragment is hidden. In both cases playback stops
	 * and the fragment switches to cate, so picking a category while the emotion view is visible
	 * only changes its content.
	 */
	public void onSwitchEmotion(GifCategory cate) {
		if (!mEmotionFragment.isVisible()) {
			try {

			if (mEmotionFragment.isPlaying()) {
				mEmotionFragment.stopPlay();
			}
			FragmentManager fragmentManager = mCurView.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
			if (mDownloadFragment != null) {
				fragmentTransaction.hide(mDownloadFragment);
			}
            if(mUmengAdFragment != null){
                fragmentTransaction.hide(mUmengAdFragment);
            }
			fragmentTransaction.show(mEmotionFragment);
			fragmentTransaction.commitAllowingStateLoss();
			} catch (Exception e) {
			}
		}
		// Checked again because the block above is skipped when the fragment is already visible.
		if (mEmotionFragment.isPlaying()) {
			mEmotionFragment.stopPlay();
		}
		mEmotionFragment.switchEmotion(cate);
	}

	protected void onResume() {
		super.onResume();
		mCurView = this;
		
		// The Weixin API object is recreated and registered on every resume and stored on the
		// shared WeixinManager. Later sends therefore use the instance made by the latest resumed
		// activity.
		WeixinManager.sharedManager().mWeixin = WXAPIFactory.createWXAPI(this, "WEIXIN_APP_ID_PLACEHOLDER");
		WeixinManager.sharedManager().mWeixin.registerApp("WEIXIN_APP_ID_PLACEHOLDER");
		MobclickAgent.onResume(this);
		RemoteManager.sharedManager().updateConfig(this);
		if (!mFromApp && !mFromWeixin) {
			// Paired with removeObserver in onPause, so update_ui broadcasts only reach a resumed,
			// normally launched screen.
			NotificationCenter.defaultCenter().addObserver("update_ui", mCommentObserver);
		}
		UIApplication.checkNewPoint();
		// Runs on every resume. The first run shows the intro pager; later runs may show the
		// recommended app.
		showIntroduction();
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		NotificationCenter.defaultCenter().removeObserver("update_ui", mCommentObserver);
	}

	/**
	 * Handles update_ui notifications whose argument is a HashMap and ignores any other argument.
	 * It acts on the first key present, checked in the order show_comment, show_help,
	 * update_config, recommend.
	 */
	private Observer mCommentObserver = new Observer() {
		public void update(Observable o, Object arg) {
			if (arg instanceof HashMap<?, ?>) {
				HashMap<String, String> commentFlag = (HashMap<String, String>) arg;
				if (commentFlag.containsKey("show_comment")) {

					String titlestr = "〜万千表情都是情，给个好评行不行〜";
					DialogInterface.OnClickListener onok = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							try {

								// Opens the store page for this package. If no activity handles
								// the market URI, it shows a toast instead. A rating statistic is
								// recorded in both paths, with different values.
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()
										+ "#rate")));
								Map<String, String> purchase = new HashMap<String, String>();
								purchase.put("market", "installed");
								purchase.put("fromWhere", "alert_click");
								Util.Statistic(UIApplication.getApp(), "rating", purchase, 0);

							} catch (ActivityNotFoundException e) {
								Toast.makeText(HomeView.this, getResources().getString(R.string.config_market_not_exist),
										Toast.LENGTH_SHORT).show();

								Map<String, String> purchase = new HashMap<String, String>();
								purchase.put("market", "unInstalled");
								purchase.put("fromWhere", "settings");
								Util.Statistic(UIApplication.getApp(), "rating", purchase, 0);

								e.printStackTrace();
							}
						}
					};
					new AlertDialog.Builder(HomeView.this).setMessage(titlestr).setPositiveButton("现在就去", onok)
							.setNegativeButton("暂不", null).show();
				} else if (commentFlag.containsKey("show_help")) {
					Dialog alertDialog = new AlertDialog.Builder(HomeView.this).setMessage("偷偷告诉你一种更快发送表情的方法，不要告诉别人哦~")
							.setPositiveButton("查看", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									HelpActivity.switchActivity(HomeView.this, new Intent(HomeView.this, HelpActivity.class));
								}
							}).create();

					alertDialog.show();
				} else if (commentFlag.containsKey("update_config")) {
					// update_config rebuilds the tabs and hides the wallet while the
					// special-market verification flag is on. It then relabels the emotion
					// fragment's current category.
					refreshTabs();
					if (walletButton != null) {
						walletButton.setVisibility(RemoteManager.sharedManager().specialMarketVerifying() ? View.INVISIBLE
								: View.VISIBLE);
					}
					if (mEmotionFragment != null) {
						EmotionFragment emo = ((EmotionFragment) mEmotionFragment);
						emo.refreshLabels(emo.mCategory);
					}
				}else if (commentFlag.containsKey("recommend")) {
					HomeView.this.showRecommendApp();
				}
			}
		}
	};

	/**
	 * The presence of the show_intros key in default preferences serves as the first-run flag. The
	 * key is written before the pager is built, so the intro appears on one resume only. On later
	 * resumes the intro group is hidden, and recommend modes 1 and 2 try to show the banner.
	 */
	private void showIntroduction() {
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).contains("show_intros")) {
			ViewGroup mIntroGroup = (ViewGroup) findViewById(R.id.intro_group);
			mIntroGroup.setVisibility(View.GONE);
			if(RemoteManager.sharedManager().recommendMode() == 1 || RemoteManager.sharedManager().recommendMode() == 2){
				showRecommendApp();
			}
		} else {

			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("show_intros", "1").commit();

			final ViewGroup mIntroGroup = (ViewGroup) findViewById(R.id.intro_group);
			final ImageView pageindicator = (ImageView) findViewById(R.id.pageindicator);

			mIntroViews.clear();
			View page0 = getLayoutInflater().inflate(R.layout.intro1_layout, null);
			ImageView img0 = (ImageView) page0.findViewById(R.id.imageview);
			img0.setImageResource(R.drawable.help2);

			View page1 = getLayoutInflater().inflate(R.layout.intro2_layout, null);
			ImageView img1 = (ImageView) page1.findViewById(R.id.imageview);
			img1.setImageResource(R.drawable.help3);

			// Only the second page has the skip button. Pressing it hides the intro and writes
			// false under Const.UPDATE_ID(). Unless the special-market flag is on, it also adds
			// giftGold to the stored gold and tells the user: for example, 10 gold plus a gift of
			// 50 is stored as 60.
			Button btn = (Button) page1.findViewById(R.id.skip_btn);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mIntroGroup.setVisibility(View.GONE);
					SharedPreferences pref = UIApplication.getApp().getSharedPreferences("MONEY_INFO", MODE_PRIVATE);
					pref.edit().putBoolean(Const.UPDATE_ID(), false).commit();
					if (!RemoteManager.sharedManager().specialMarketVerifying() && RemoteManager.sharedManager().giftGold() > 0) {
						int gold = pref.getInt("gold", 0);
						pref.edit().putInt("gold", gold + RemoteManager.sharedManager().giftGold()).commit();
						String giftWords = String.format(getResources().getString(R.string.update_gift), RemoteManager.sharedManager()
								.giftGold());
						new AlertDialog.Builder(HomeView.this).setMessage(giftWords).setPositiveButton(R.string.app_ok, null).show();
					}

				}
			});

			mIntroViews.add(page0);
			mIntroViews.add(page1);

			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(new MyPagerAdapter());
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int position) {
					// Clamps the position into the range 0 to 1 to match the two intro pages, then
					// shows the matching indicator image.
					if(position < 0){
						position = 0;
					}
					if(position > 1){
						position = 1;
					}
					if(position == 0 ){
						pageindicator.setImageResource(R.drawable.page0);
					}
					if(position == 1 ){
						pageindicator.setImageResource(R.drawable.page1);
					}
				}

			});
		}
	}

	/**
	 * Serves the prebuilt views in mIntroViews. Each view is also its own key object, which
	 * isViewFromObject relies on.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mIntroViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every item as changed, so all items are rebuilt
			// on notifyDataSetChanged.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mIntroViews.get(position), 0);
			return mIntroViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public String getTransaction() {
		// Parses the launch extras as a Weixin request, because the reply must echo its
		// transaction id.
		GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
		return req.transaction;
	}

	public void refreshTabs() {
		if (mTabFragment != null) {
			mTabFragment.refreshTabs();
		}
	}

	/**
	 * If the hot-GIF JSON file is missing, a background task downloads it and the tabs refresh
	 * afterwards. If the file exists, DownloadService is started with ACTION_CHECK_HOTGIFS for the
	 * same URL.
	 */
	public void checkHotGifs() {
		File file = new File(Const.PATH_HOTGIFS_JSON);

		if (!file.exists()) {
			AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {

					try {
						URL u = new URL(Const.URL_HOTGIFS_JSON);
						HttpURLConnection c = (HttpURLConnection) u.openConnection();
						// A 4-second connect timeout keeps the task from waiting long on a slow
						// network.
						c.setConnectTimeout(4000);
						c.setRequestMethod("GET");
						c.connect();
						// A response with no declared length (getContentLength returns -1) aborts
						// here, before the output file is opened.
						if (c.getContentLength() < 0) {
							throw new Exception("fileSize < 0 will cause download fialed!!!");
						}
						FileOutputStream output = new FileOutputStream(new File(Const.PATH_HOTGIFS_JSON));
						InputStream in = c.getInputStream();
						byte[] buffer = new byte[10240];
						int len1 = 0;
						// Copies the body in 10 KB chunks until read stops returning a positive
						// count.
						while ((len1 = in.read(buffer)) > 0) {
							output.write(buffer, 0, len1);
						}
						output.close();
						in.close();
						c.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The result is true whether or not the download worked, so onPostExecute
					// refreshes the tabs after every attempt.
					return true;
				}

				@Override
				protected void onPostExecute(Boolean updated) {
					if (mTabFragment != null) {
						mTabFragment.refreshTabs();
					}
				}
			};
			task.execute();
		} else {
			Intent down = new Intent(HomeView.this, DownloadService.class);
			ActionData data = new ActionData();
			data.mAction = ActionData.ACTION_CHECK_HOTGIFS;
			data.mDownloadUrl = Const.URL_HOTGIFS_JSON;
			down.putExtra("action", data);
			startService(down);
		}
	}

	/**
	 * Callback for one action-sheet entry. onClickSend keeps these in the same order as the sheet
	 * items, so a selected index maps straight to its action.
	 */
	public interface Operator {
		void work();
	}

	@Override
	public void onClickSend() {
		// Sending is refused with a loading toast until checkSendable reports the GIF is ready.
		if (!checkSendable()) {
			Toast.makeText(HomeView.this, "表情正在加载中...", Toast.LENGTH_LONG).show();

		} else {

			mEmotionFragment.mCategory.freeGetIt();

			// Outside Weixin, a two-entry action sheet is shown: index 0 sends to Weixin and index
			// 1 sends the GIF path by message.
			if (!mFromWeixin) {
                List<MMAlert.ItemType> itemsList = new ArrayList<MMAlert.ItemType>();
				final List<Operator> callbackList = new ArrayList<Operator>();

				MMAlert.ItemType it = MMAlert.newItemType();
				it.item = "微信";
				it.iconId = R.drawable.actionsheet_sendicon_weiixn;
				itemsList.add(it);
				callbackList.add(new Operator() {
					@Override
					public void work() {
						sendAppMessageToWeixin();
					}
				});

				it = MMAlert.newItemType();
				it.item = "短信";
				it.iconId = R.drawable.actionsheet_sendicon_favor;
				itemsList.add(it);
				callbackList.add(new Operator() {
					@Override
					public void work() {
						sendGifPathToMessage();
					}
				});

				MMAlert.ItemType[] items = new MMAlert.ItemType[itemsList.size()];
				itemsList.toArray(items);

				MMAlert.showAlert(HomeView.this, getResources().getString(R.string.home_menu_share),
						MMAlert.ActionSheetStyle.ACTIONSHEET_STYLE_ICON, items, null, new MMAlert.OnAlertSelectId() {

							@Override
							public void onClick(int whichButton) {
								// Any index at or beyond the callback list size does nothing.
								if (whichButton < callbackList.size()) {
									callbackList.get(whichButton).work();
								}
							}
						});

			} else {
				// Inside Weixin, the reply carries the transaction from the launch bundle, and the
				// activity finishes to hand control back once it is sent.
				respAppMessageToWeixin(getTransaction());
			}

		}

	}

	@Override
	public void onClickShowWall() {
		showWall();
	}

	/**
	 * Offers to unlock a category with gold, showing the price, the category name and the current
	 * gold. On unlock, cate.buyIt decides the outcome. Success either refreshes the emotion view's
	 * labels or continues the download, depending on fromDownload. Failure offers to open the
	 * wall.
	 */
	public class UnlockDialog {

		public GifCategory cate = null;
		public boolean fromDownload = false;

		public UnlockDialog(GifCategory _cate, boolean _fromDownload) {
			cate = _cate;
			fromDownload = _fromDownload;
		}

		public Dialog showDialog(final Context context) {
			LayoutInflater factory = LayoutInflater.from(context);
			final View alertView = factory.inflate(R.layout.alert_xuan_unlock, null);
			final TextView hintView = (TextView) alertView.findViewById(R.id.hint);
			final Button unlockButton = (Button) alertView.findViewById(R.id.btn_unlock);
			final Button moneyButton = (Button) alertView.findViewById(R.id.btn_get_money);
			final Button cancelButton = (Button) alertView.findViewById(R.id.btn_cancel);

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(alertView);
			final Dialog dialog = builder.create();
			dialog.setTitle(cate.chName);
			builder.setCancelable(true);

			int gold = UIApplication.getApp().getSharedPreferences("MONEY_INFO", MODE_PRIVATE).getInt("gold", 0);
			String hint = String.format(context.getResources().getString(R.string.xuan_hint), cate.price, cate.chName, gold);
			hintView.setText(hint);

			unlockButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (cate.buyIt()) {
						if (!fromDownload) {
							EmotionFragment emo = ((EmotionFragment) mEmotionFragment);
							emo.refreshLabels(cate);
							Toast.makeText(context, "解锁成功~", Toast.LENGTH_SHORT).show();
						} else {
							mDownloadFragment.onClickDownloadCategory(cate);
						}
					} else {

						DialogInterface.OnClickListener confirmEvent = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								showWall();
							}
						};

						new AlertDialog.Builder(context).setMessage(R.string.xuan_hint2)
								.setPositiveButton(R.string.to_get, confirmEvent).setNegativeButton(R.string.app_cancel, null).show();

					}
					// Dismissed in both outcomes. The follow-up alert in the failure path is a
					// separate dialog.
					dialog.dismiss();
				}
			});

			moneyButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showWall();
					dialog.dismiss();
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			return dialog;
		}
	}

	@Override
	public void onClickGold(GifCategory cate,boolean fromDownload) {
		UnlockDialog dialog = new UnlockDialog(cate, fromDownload);
		dialog.showDialog(this).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back first closes the recommendation banner, then stops GIF playback, and only then
		// falls through to default handling. Other keys always go to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mRecommending) {
				recommendOut();
				ret = true;
			} else if (mEmotionFragment.isPlaying()) {
				mEmotionFragment.stopPlay();
				ret = true;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * Filled by loadRecommandApp and read by the banner buttons. Null means no eligible app was
	 * found.
	 */
	private RecommendInfo recommendInfo = null;
	ImageLoader mLoader = ImageLoader.getInstance();
    /**
     * Recommendation images are cached in memory and on disk.
     */
    DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
    .cacheInMemory()
    .cacheOnDisc()
    .build();

	class RecommendInfo{
		String imageURL;
		String link;
		String packageName;
		String name;
	}
	
	/**
	 * Picks the first remote recommend entry that has all four keys, is not flagged under its tag
	 * in preferences and is not installed. Any exception, such as a non-map entry, leaves
	 * recommendInfo null.
	 */
	private void loadRecommandApp(){
		try {
			recommendInfo = null;
			String recommendID = RemoteManager.sharedManager().recommendID();
			List<?> recommends = RemoteManager.sharedManager().recommendList();
			
			for(int i = 0 ;i < recommends.size(); i++){
				Map<?,?> recommendItem = (Map<?,?>) recommends.get(i); 
				if(recommendItem.containsKey("packageName") && recommendItem.containsKey("appName") 
						&& recommendItem.containsKey("appLink") &&  recommendItem.containsKey("imageURL"))
				{
					String packageName = (String) recommendItem.get("packageName");
					String name = (String) recommendItem.get("appName");
					// For ID abc and app name Foo the tag is abc-Foo. recommendIn sets this tag to
					// true once the banner is shown.
					String tag = String.format("%s-%s", recommendID,name );
					// Skip apps already recommended for this ID or already installed
					if(UIApplication.getSharedPreferences().getBoolean(tag, false) || UIApplication.isPackageInstalled(packageName)){
						continue;
					}
					recommendInfo = new RecommendInfo();
					recommendInfo.packageName = (String) recommendItem.get("packageName");
					recommendInfo.name = (String) recommendItem.get("appName");
					recommendInfo.link = (String)recommendItem.get("appLink");
					recommendInfo.imageURL = (String)recommendItem.get("imageURL");
					Log.i("Recommend", "Recommend APP: " + recommendInfo.name);
					break;
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Mode 0 disables recommendations, and an empty recommendID is also skipped. Mode 1 skips an
	 * ID equal to last_recommend_app, so each ID shows once; other non-zero modes may repeat it. A
	 * show also requires two hours since last_recommend_time, which is updated before the delayed
	 * load starts.
	 */
	public void showRecommendApp(){
		if(RemoteManager.sharedManager().recommendMode() == 0){
			return ;
		}
		String recommendID = RemoteManager.sharedManager().recommendID();
		String lastRecommendID = UIApplication.getSharedPreferences().getString("last_recommend_app", "");
		Log.i("Recommend", "Recommend lastID: " + lastRecommendID);
		if(recommendID.length() == 0 ||(RemoteManager.sharedManager().recommendMode() == 1 &&  recommendID.equals(lastRecommendID)))
			return;
		long curTime = System.currentTimeMillis();
		long lastTime = UIApplication.getSharedPreferences().getLong("last_recommend_time", 0);
		if(lastTime != 0){
			// Show at most once every two hours
			if(curTime - lastTime < 1000 * 60 * 60 * 2){
				return;
			}
			UIApplication.getSharedPreferences().edit().putLong("last_recommend_time", curTime).commit();
		}else {
			UIApplication.getSharedPreferences().edit().putLong("last_recommend_time", curTime).commit();
		}
		// Loads after 1.5 seconds. The banner only slides in once the image delivers a non-null
		// bitmap, and never while a banner is already showing.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				loadRecommandApp();
				if(recommendInfo != null && adroot != null && !mRecommending){
					final ImageView image = (ImageView)findViewById(R.id.ad_image);
					mLoader.displayImage(recommendInfo.imageURL , image, mOptions, new  SimpleImageLoadingListener(){
						@Override
		                public void onLoadingComplete(Bitmap loadedImage) {
							if(loadedImage != null){
								image.setImageBitmap(loadedImage);
								recommendIn();
							}
		                }
					});
				}
			}
		}, 1500);
	}
	/**
	 * True from recommendIn until recommendOut. The back key and the delayed load both read it.
	 */
	boolean mRecommending = false;
	View adroot = null;
	/**
	 * Slides ad_root down over 300 ms from one view height above its place, and fillAfter keeps it
	 * there. It then stores recommendID as last_recommend_app and flags the app's tag, so
	 * loadRecommandApp skips this app for the same ID.
	 */
	public void recommendIn(){
		mRecommending = true;
		adroot.setVisibility(View.VISIBLE);
		adroot.setClickable(true);
		TranslateAnimation animation = new TranslateAnimation(0,0,-adroot.getHeight(),0);
		animation.setFillEnabled(true);  
		animation.setFillAfter(true);
		animation.setDuration(300);
		adroot.startAnimation(animation);
		ImageButton install_btn = (ImageButton)findViewById(R.id.btn_install);
		install_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recommendOut();
				Intent updateIntent = new Intent(HomeView.this, UpdateService.class);
				updateIntent.putExtra("appName",recommendInfo.name );
				updateIntent.putExtra("url", recommendInfo.link);
				updateIntent.putExtra("packageName", getPackageName());
				startService(updateIntent);
				
				Map<String,String> info = new HashMap<String, String>();
				info.put(recommendInfo.name, "install");
				Util.Statistic(HomeView.this, "recommends", info, 0);
			}
		});
		ImageButton skip_btn = (ImageButton)findViewById(R.id.btn_skip);
		skip_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recommendOut();
				Map<String,String> info = new HashMap<String, String>();
				info.put(recommendInfo.name, "skip");
				Util.Statistic(HomeView.this, "recommends", info, 0);
			}
		});
		String recommendID = RemoteManager.sharedManager().recommendID();
		String tag = String.format("%s-%s", recommendID,recommendInfo.name );
		UIApplication.getSharedPreferences().edit().putString("last_recommend_app", recommendID).putBoolean(tag, true).commit();
	}
	/**
	 * Mirrors recommendIn. It clears the flag at once and slides ad_root up by its height over 300
	 * ms. Only when the animation ends does it clear the animation and set the view to GONE, so
	 * the fill does not linger.
	 */
	public void recommendOut(){
		mRecommending = false;
		TranslateAnimation animation = new TranslateAnimation(0,0,0,-adroot.getHeight());
		animation.setFillEnabled(true);  
		animation.setFillAfter(true);
		animation.setDuration(300);
		animation.setAnimationListener( new    Animation.AnimationListener()    
        {    

            @Override    
            public void onAnimationStart(Animation animation) {}   
            @Override    
            public void onAnimationRepeat(Animation animation) {}   
            @Override    
            public void onAnimationEnd(Animation animation) {    
                adroot.setAnimation(null);        
                adroot.setVisibility(View.GONE);   
            }     
        });
		adroot.startAnimation(animation);
	}

}
