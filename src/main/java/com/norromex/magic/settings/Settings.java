/*
 * Shows the settings screen and wires its rows to help, store rating and update checking, and
 * labels the screen with a fixed prefix plus the installed version name. Rating opens the store
 * listing for this package and logs whether a store app accepted the request. The update row runs
 * a forced check through YWQCUpdate. mCheckingVersion guards it so that repeated taps start only
 * one check at a time. The result is reported with a dialog or a toast.
 */
package com.norromex.magic.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.norromex.magic.R;
import com.norromex.magic.UIApplication;
import com.norromex.magic.Util;
import com.norromex.magic.update.YWQCUpdate;

import java.util.HashMap;
import java.util.Map;

public class Settings extends Activity {
	
	/**
	 * True from the tap that starts a version check until that check's listener runs, and it is
	 * cleared only in that callback.
	 */
	private boolean mCheckingVersion = false;

	public static void switchActivity(Context context, Intent i) {
		context.startActivity(i);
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
	protected void onResume() {
		super.onResume();
        // Paired with the MobclickAgent.onPause call below so that each visible period of the
        // screen is tracked.
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}

	@Override
		public void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);

			setContentView(R.layout.settings_layout);
            String versionText = "魔法表情 ";
            try
            {
            	// If the package lookup fails, the exception is ignored and the label shows only
            	// the fixed prefix.
            	versionText+=getPackageManager().getPackageInfo(getPackageName(),0).versionName;
            }
            catch(Exception e)
            {
            	
            }
			Button btn = (Button) findViewById(R.id.btn_back);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			LinearLayout btn1 = (LinearLayout) findViewById(R.id.linearLayout_help);
			btn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(Settings.this, HelpActivity.class));
				}
			});
			
	        LinearLayout btn2 = (LinearLayout) findViewById(R.id.linearLayout_rate);
	        btn2.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                try {
	                    // The market scheme is handled by whatever store app is installed; if
	                    // there is none, startActivity throws ActivityNotFoundException and the
	                    // catch below runs instead of the statistic here.
	                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,
	                            Uri.parse("market://details?id=" + getPackageName()+"#rate"));
	                    startActivity(marketIntent);
	                    
	                    Map<String, String> parms12 = new HashMap<String, String>();
	                    parms12.put("market", "installed");
	                	parms12.put("fromWhere", "settings");
	                	// Logged only after startActivity returns, so "installed" means a store
	                	// app accepted the intent.
	                	Util.Statistic(UIApplication.getApp(), "rating", parms12, 0);
	                } catch (ActivityNotFoundException anfe) {
	                	// With no store app, a message is shown and the same event is logged with
	                	// market "unInstalled", so the two outcomes are counted separately.
	                	Toast.makeText(Settings.this, getResources().getString(R.string.config_market_not_exist),
                                     Toast.LENGTH_SHORT).show();
	                	
	                	Map<String, String> parms13 = new HashMap<String, String>();
	                	parms13.put("market", "unInstalled");
	                	parms13.put("fromWhere", "settings");
	                    Util.Statistic(UIApplication.getApp(), "rating", parms13, 0);
	                    
	                    anfe.printStackTrace();
	                }
	            }
	        });
			LinearLayout btn3 = (LinearLayout) findViewById(R.id.linearLayout_checkversion);
			btn3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!mCheckingVersion)
					{
						// Set before the request starts, so a second tap while the check runs does
						// nothing.
						mCheckingVersion = true;
						
			            final YWQCUpdate update = new YWQCUpdate(Settings.this);
			            update.forceUpdate(new YWQCUpdate.UpdateListener(){

							@Override
							public void updateFinished(boolean succeed,
									boolean hasNewVersion) {
								// Reset first, so any outcome, failure included, lets the user
								// check again.
								mCheckingVersion = false;
								if(Settings.this != null)
								{
									if(succeed)
									{
										if(hasNewVersion)
										{
											// showNoticeDialog reads the title, message, button
											// texts and URL that this same update instance stored
											// during the check, so it must be called on that
											// instance.
											update.showNoticeDialog();
										}
										else
										{
											Toast.makeText(Settings.this, "当前版本是最新版本~", Toast.LENGTH_SHORT).show();
										}
									}
									else
									{
										Toast.makeText(Settings.this, "网络不给力哦~", Toast.LENGTH_SHORT).show();
									}
								}
							}
			            	
			            });
					}
				}
			});
	        TextView versionView = (TextView)findViewById(R.id.textview_version);
	        // Tolerates a layout that has no version view.
	        if(versionView != null)
	        {
	        	versionView.setText(versionText);
	        }
		}
}
