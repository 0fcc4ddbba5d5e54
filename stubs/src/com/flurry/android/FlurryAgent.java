package com.flurry.android;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK (an analytics service, not rebuilt here): events go to
 * the log and nowhere else.
 */
public class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static boolean sLogEnabled;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void logEvent(String event) {
        logEvent(event, null);
    }

    public static void logEvent(String event, Map<String, String> params) {
        if (sLogEnabled) {
            Log.d(TAG, event + " " + params);
        }
    }
}
