// Stand-in for the ad service (not rebuilt): lists the data service's sample ads in the ListView,
// each row a title and a Button with the app's id umeng_xp_ad_action_btn, handed to the listener.
package com.umeng.newxp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.XpListenersCenter;

public class ExchangeViewManager {
    private final Context context;
    private final ExchangeDataService service;

    public ExchangeViewManager(Context context, ExchangeDataService service) {
        this.context = context;
        this.service = service;
    }

    public void addView(ViewGroup container, ListView listView, final XpListenersCenter.AdapterListener listener) {
        final int buttonId = context.getResources().getIdentifier("umeng_xp_ad_action_btn", "id", context.getPackageName());
        listView.setAdapter(new ArrayAdapter<String>(context, 0, service.ads) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(context);
                TextView title = new TextView(context);
                title.setText(getItem(position));
                row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                Button action = new Button(context);
                action.setId(buttonId);
                row.addView(action);
                if (listener != null) {
                    listener.onFitType(row, XpListenersCenter.FitType.DOWNLOAD);
                }
                return row;
            }
        });
    }
}
