package com.cysanix.card.youtube.app.flurry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

/**
 * Holds only static helpers around FlurryAgent. Subclasses add their own event definitions on top.
 */
public abstract class CardEventTracker {

    private static final String TAG = "CardEventTracker";
    public static final boolean ENABLED = true;
    protected static final boolean DEBUG = true;
    protected static final boolean CHECK_WIFI = false;

    /**
     * key for flurry session
     */
    public static final String FLURRY_SESSION_ID = "YOUR_FLURRY_API_KEY";

    public static void setLogEnabled(boolean eableLogging) {
        FlurryAgent.setLogEnabled(eableLogging);
    }

    /**
     * init, onActivityStartImpl and onActivityStopImpl have empty bodies, so calling them has no
     * effect.
     */
    public static void init(Context ctx) {
    }

    public static void onActivityStartImpl(Context ctx) {
    }

    public static void onActivityStopImpl(Context ctx) {
    }

    /**
     * log event without parameter
     *
     * @param ctx
     * @param event
     */
    public static void logEvent(Context ctx, String event) {
        // Null params routes to the parameterless FlurryAgent.logEvent call.
        logEvent(ctx, event, null, false);
    }

    /**
     * log event with parameter
     *
     * @param ctx
     * @param event
     * @param params
     */
    public static void logEvent(Context ctx, String event, HashMap<String, String> params) {
        logEvent(ctx, event, params, false);
    }

    /**
     * log event with parameter
     *
     * @param ctx
     * @param event
     * @param params
     * @param force
     */
    public static void logEvent(Context ctx, String event, HashMap<String, String> params, boolean force) {
        // Every call writes the event and its params to logcat at debug level.
        Log.d(TAG, "logEvent(" + event + ") called. params:" + params);
        // An empty map is treated like null, so Flurry never receives an empty parameter map.
        if (params == null || params.isEmpty()) {
            FlurryAgent.logEvent(event);
        } else {
            FlurryAgent.logEvent(event, params);
        }
    }

    /**
     * check if wifi network is available
     *
     * @param context
     * @return
     */
    private static boolean isConnectedWifiNetwork(Context context) {
        boolean wifi = false;
        try {
            // A SecurityException, such as one from missing network-state permission, is caught
            // and the result stays false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (netWifi != null) {
                if (netWifi.isAvailable() && netWifi.isConnected()) {
                    wifi = true;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return wifi;
    }

    /**
     * checks if wifi is connected
     *
     * @param ctx
     * @return connected state
     */
    private static boolean isWifiConnected(Context ctx) {
        return isConnectedWifiNetwork(ctx);
    }

}
