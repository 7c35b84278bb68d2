/*
 * Shows the help layout with a back button that closes it. switchActivity starts the given intent
 * from the given context without adding flags.
 */
package com.norromex.magic.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norromex.magic.R;

public class HelpActivity extends Activity {

	public static void switchActivity(Context context, Intent i) {
		context.startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helptips_layout);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
