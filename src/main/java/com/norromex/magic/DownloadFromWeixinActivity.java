/*
 * Hosts a DownloadFragment in R.id.content_fragment and makes both ways back, the on-screen button
 * and the system key, give the same result.
 */
package com.norromex.magic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The More page of the WeChat screen. Leaving it by the back button reports
 * kResultFinishedByUser, so that HomeViewFromWeixin restores its last tab.
 */
public class DownloadFromWeixinActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_fromwx_layout);
		getSupportFragmentManager().beginTransaction().add(R.id.content_fragment, new DownloadFragment())
				.commitAllowingStateLoss();
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button goes through onBackPressed so that it sets the result too.
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(HomeViewFromWeixin.kResultFinishedByUser);
		finish();
	}
}
