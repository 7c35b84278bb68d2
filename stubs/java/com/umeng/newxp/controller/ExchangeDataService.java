// Stand-in for the ad service (not rebuilt): it serves a fixed sample list of ads, and preloading
// reports no new ones.
package com.umeng.newxp.controller;

import android.content.Context;

public class ExchangeDataService {
    public final String[] ads = {"示例应用 A", "示例应用 B"};

    public ExchangeDataService() {
    }

    public ExchangeDataService(String slotId) {
    }

    public void preloadData(Context context, XpListenersCenter.NTipsChangedListener listener, int count) {
        if (listener != null) {
            listener.onChanged(0);
        }
    }
}
