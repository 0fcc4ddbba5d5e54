/*
 * Decides whether the card may use the network. isCardAvailable combines the airplane-mode,
 * roaming and active-connection checks, and each check queries a system service or setting afresh
 * on every call.
 */
package com.cysanix.card.youtube.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class YoutubeExceptionUtil {
    // 데이터 로밍 중인지 확인
    public static boolean isNetworkRoaming(Context context) {
        boolean bRoaming = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Telephony roaming status; true blocks the card in isCardAvailable even when a connection
        // exists.
        bRoaming = tm.isNetworkRoaming();
        return bRoaming;
    }

    public static boolean isAirplaneMode(Context context) {
        ContentResolver cr = context.getContentResolver();
        boolean isAirplaneMode = false;
        // From API 17 the airplane-mode setting lives in Settings.Global, while older releases
        // keep it in Settings.System. A missing value reads as 0, meaning off.
        if (Build.VERSION.SDK_INT >= 17) {
            isAirplaneMode = isAirplaneModeGlobal(cr);
        } else {
            isAirplaneMode = isAirplaneModeSystem(cr);
        }
        return isAirplaneMode;
    }

    @TargetApi(17)
    private static boolean isAirplaneModeGlobal(ContentResolver cr) {
        return Settings.Global.getInt(cr, Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    private static boolean isAirplaneModeSystem(ContentResolver cr) {
        return Settings.System.getInt(cr, Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * 네트워크 사용 가능 여부 확인 <br/>
     *
     * @return 사용 가능시 true, 불가능 시 false
     */
    public static boolean isNetworkConnected(Context context) {
        boolean bResult = false;
        NetworkInfo activeNetwork;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (null != activeNetwork) {
            // A connection still being set up counts as connected; with no active network the
            // result stays false.
            bResult = activeNetwork.isConnectedOrConnecting();
        }
        return bResult;
    }

    public static boolean isCardAvailable(Context context) {
        // Short-circuit order: a null context returns false before any service lookup, and each
        // later check runs only while the earlier ones pass.
        return null != context &&
                !isAirplaneMode(context) &&
                !isNetworkRoaming(context) &&
                isNetworkConnected(context);
    }

    private YoutubeExceptionUtil() { }

}
