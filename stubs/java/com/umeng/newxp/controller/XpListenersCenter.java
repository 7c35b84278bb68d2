// Stand-in for the ad service's callbacks.
package com.umeng.newxp.controller;

import android.view.View;

public class XpListenersCenter {
    public enum FitType {
        OPEN, DOWNLOAD, BROWSE, PHONE, NEW
    }

    public interface NTipsChangedListener {
        void onChanged(int newTips);
    }

    public interface AdapterListener {
        void onFitType(View itemView, FitType fitType);
    }
}
