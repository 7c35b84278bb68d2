/*
 * Hosts the GIF-picker screen that opens either from a WeChat message request or from the app
 * itself. It places a tab strip and an emotion pane as fragments and routes tab events into the
 * pane. onCreate reads the launch intent to set mFromWeixin and mFromApp, and it keeps the extras
 * so a later send can answer with the same transaction. It then starts the hot-GIF, online-config
 * and update checks. The screen finishes whenever it pauses, unless setPendingActivity has marked
 * a child launch; onActivityResult clears that mark or finishes, depending on how the child ended.
 */
package com.norromex.magic;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.norromex.download.ActionData;
import com.norromex.download.DownloadService;
import com.norromex.magic.dal.GifCategory;
import com.norromex.magic.update.YWQCUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HomeViewFromWeixin extends HomeViewBase implements EmotionFragmentBase.OnClickSendObserver
{
	static interface Operator
	{
		public void work();
	}

	//thirdparty touch
	private Bundle bundle;
	/**
	 * These are result codes a child started with startActivityForResult returns. 0 brings the
	 * user back with the last tab restored, and 1 closes this screen as well.
	 */
	public static final int kResultFinishedByUser = 0;
	public static final int kResultFinishedByEntryingBackground = 1;
	
	public boolean mFromWeixin;
	public boolean mFromApp;
	/**
	 * Set before a child activity is launched so onPause does not finish this screen. Only a
	 * kResultFinishedByUser return clears it.
	 */
	private boolean mPendingStartOtherActivity = false;
	
	public HomeViewFromWeixin() {

	}
		
	public boolean onCreateOptionsMenu ( Menu menu )
	{
		super.onCreateOptionsMenu(menu);
		
	    return true;
	}
	 
	public boolean onOptionsItemSelected ( MenuItem item )
	{	
	    return false;
	}
	
	public void setPendingActivity() {
		mPendingStartOtherActivity = true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)  {
		if (resultCode == HomeViewFromWeixin.kResultFinishedByUser) {
			mPendingStartOtherActivity = false;
			if (mTabFragment != null) {
				try {
					// Any throwable from restoreLastTab is ignored, so the return from the child
					// still completes.
					mTabFragment.restoreLastTab();
				} catch (Throwable th) {}
			}
		}
		else if (resultCode == HomeViewFromWeixin.kResultFinishedByEntryingBackground) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		
		Util.checkStaticVar(this, UIApplication.getSharedPreferences());	
		Intent intent = getIntent();
		// A missing extra reads as false, so any launch without it counts as not from WeChat.
		mFromWeixin = getIntent().getBooleanExtra("fromWeixin", false);
		if (mFromWeixin) {
			mFromApp = false;
		}
		else {
			try {
				// True for any action other than MAIN. A null action throws inside this call and
				// is caught, which leaves mFromApp false.
				mFromApp = !intent.getAction().equals(Intent.ACTION_MAIN);
			} catch (Exception e) {
				
			}
		}
		
		// Kept so getTransaction can rebuild the WeChat request later. It is null when the intent
		// carries no extras.
		bundle = getIntent().getExtras();
		
        MobclickAgent.onError(this);
		
		setContentView(R.layout.homeview_fromwx_layout);

        mEmotionFragment = new EmotionFragmentFromWeixin();
        mEmotionFragment.mObserver = this;
        mTabFragment = new TabFragmentFromWeixin();
        // The More tab opens the download screen with the same extras. An emotion tab shows the
        // pane and loads that category. Ad and gold taps do nothing.
        mTabFragment.mObserver = new TabFragmentBase.OnTabChangedObserver() {
			@Override
			public void onSwitchMore() {
				// Marked before starting so the onPause this launch causes does not finish the
				// screen.
				setPendingActivity();
				Intent i = new Intent(HomeViewFromWeixin.this, DownloadFromWeixinActivity.class);
				// Copying the extras lets the download screen see the same WeChat request.
				i.putExtras(getIntent());
				startActivityForResult(i, 0);
			}
			@Override
			public void onSwitchUmengAd() {
			
			}
			@Override
			public void onSwitchEmotion(GifCategory cate) {
				// The pane is shown only if it is hidden. commitAllowingStateLoss does not throw
				// after state is saved, and any other failure is ignored so the category still
				// switches.
				if (!mEmotionFragment.isVisible()) {
					try {
				        FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
				        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
				        ft.show(mEmotionFragment);
				        ft.commitAllowingStateLoss();
			        }
				    catch (Throwable th)
				    {
				        
				    }
				}
				mEmotionFragment.switchEmotion(cate);
			}
			
			@Override
			public void onClickGold(GifCategory cate, boolean fromDownload) {
			
			}
		};     
        
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.add(R.id.tab_fragment, mTabFragment);
        ft.add(R.id.content_fragment, mEmotionFragment);
        ft.commitAllowingStateLoss();
        
        FrameLayout rlayout = (FrameLayout)findViewById(R.id.root_layout);
        // Only a WeChat launch closes the screen when a tap reaches the root layout.
        if (mFromWeixin) {
        	rlayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
        }
	
		Log.i("HomeView onCreate", "end");
		
		// The hot-GIF download refreshes mTabFragment when it ends, so it starts only after the
		// fragments exist.
		checkHotGifs();
		
		fetchOnlineData();

		YWQCUpdate upgrade = new YWQCUpdate(this);
		upgrade.checkUpdate();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() 
	{
		Log.i("HomeView onResume", "begin");

		super.onResume();
		
		// thirdparty touch
		WeixinManager.sharedManager().mWeixin = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		// The WeChat API object is recreated and registered on every resume and held in the
		// WeixinManager singleton for sending.
		WeixinManager.sharedManager().mWeixin.registerApp("YOUR_WEIXIN_APP_ID");


		MobclickAgent.onResume(this);
		// Each resume fetches the remote config again in the background; the values reach
		// preferences later.
		RemoteManager.sharedManager().updateConfig(this);

		Log.i("HomeView onResume", "end");
	}
	
	@Override
	protected void onDestroy() 
	{	
		super.onDestroy();
	}

	@Override
	protected void onPause() 
	{	
		super.onPause();

		MobclickAgent.onPause(this);

		// Pausing for any reason other than a marked child launch ends the screen, for example
		// leaving for WeChat or the home screen.
		if (!mPendingStartOtherActivity) {
			finish();
		}
	}
	
	/**
	 * A tapped GIF goes back to WeChat with the request's transaction, as HomeView's WeChat mode
	 * sends it, and the screen closes.
	 */
	@Override
	public void onClickSend() {
		// If the GIF is not ready, a long toast says it is loading and nothing is sent.
		if (!checkSendable()) {
			Toast.makeText(this, "表情正在加载中...", Toast.LENGTH_LONG).show();
			return;
		}
		respAppMessageToWeixin(getTransaction());
	}

	@Override
	public void onClickShowWall() {
		showWall();
	}

	/**
	 * A GIF of a locked category is not sent: the unlock text tells its price and the gold.
	 */
	@Override
	public void onClickGold(GifCategory cate, boolean canCancel) {
		// Gold comes from MONEY_INFO and is 0 if never stored. The hint takes price, chName and
		// gold in that order.
		int gold = UIApplication.getApp().getSharedPreferences("MONEY_INFO", MODE_PRIVATE).getInt("gold", 0);
		Toast.makeText(this, String.format(getString(R.string.xuan_hint), cate.price, cate.chName, gold), Toast.LENGTH_LONG).show();
	}

	//for weixin
	public String getTransaction() {
		// The request is rebuilt from the saved launch extras on every call, and its transaction
		// ties the reply to the original request.
		final GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
		return req.transaction;
	}	

	public void refreshTabs() {
		if (mTabFragment != null) {
			mTabFragment.refreshTabs();
		}
	}
	
	public void checkHotGifs() {
		// With no local hot-GIF file, the file is downloaded here and the tabs refresh. Otherwise
		// DownloadService is asked to check the same URL.
		File file = new File(Const.PATH_HOTGIFS_JSON);
		if (!file.exists()) {
			AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					try {
						URL url = new URL(Const.URL_HOTGIFS_JSON);
						HttpURLConnection conn = (HttpURLConnection)url.openConnection();

						//设置连接超时时间
						conn.setConnectTimeout(4000);
						//设置以什么方式获取url指向的资源
						conn.setRequestMethod("GET");
						conn.connect();

						// getContentLength gives -1 when the length is unknown, which aborts the
						// download before the file is created.
						int fileSize = conn.getContentLength();
						if (fileSize < 0) {
							throw new Exception("fileSize < 0 will cause download fialed!!!");
						}

						//接收实体数据
						FileOutputStream fos = new FileOutputStream(new File(Const.PATH_HOTGIFS_JSON));
						InputStream is = conn.getInputStream();
						// Copies in 10240-byte chunks until read returns 0 or -1.
						byte[] arr = new byte[1024*10];
						int len;
						while(true) {
							len = is.read(arr);
							if(len <= 0){
								break;
							}
							fos.write(arr, 0, len);
						}

						fos.close();
						is.close();
						conn.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// onPostExecute ignores this value, so the tabs refresh whether or not the
					// download worked.
					return true;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					if (mTabFragment != null) {
						mTabFragment.refreshTabs();
					}
				}
			};

			task.execute();
		} else {
			Intent tintent = new Intent(this, DownloadService.class);
			ActionData thisAction = new ActionData();
			thisAction.mAction = ActionData.ACTION_CHECK_HOTGIFS;
			thisAction.mDownloadUrl = Const.URL_HOTGIFS_JSON;
			// ActionData goes in as an extra, so it must be Serializable or Parcelable. The
			// service reads it under the key "action".
			tintent.putExtra("action", thisAction);
			startService(tintent);
}
	}
}
