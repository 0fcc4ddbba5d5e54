package com.cysanix.card.youtube.app.util;

import android.content.Context;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.util.YoutubeExceptionUtil;

/**
 * Tells why the network can't be used: airplane mode, no connection or roaming, in that order.
 */
public class NetworkStatusUtil {

    /** The message to show, or null when the network can be used. */
    public static String getErrorMessge(Context context) {
        if (YoutubeExceptionUtil.isAirplaneMode(context)) {
            return context.getString(R.string.cv10_common_exception_airplane_mode);
        } else if (!YoutubeExceptionUtil.isNetworkConnected(context)) {
            return context.getString(R.string.cv10_common_exception_network_off);
        } else if (YoutubeExceptionUtil.isNetworkRoaming(context)) {
            return context.getString(R.string.cv10_common_exception_international_romaing);
        }
        return null;
    }
}
