// Stand-in for the analytics service (no served version has these calls): it only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onError(Context context) {
        // Installs no handler for uncaught exceptions, which the SDK's onError does.
        Log.i(TAG, "error reporting on for " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String event, Map<String, String> params, int value) {
        Log.i(TAG, "event " + event + " " + params + " " + value);
    }
}
