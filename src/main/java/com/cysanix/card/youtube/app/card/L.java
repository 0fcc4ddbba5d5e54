package com.cysanix.card.youtube.app.card;

import android.util.Log;

/**
 * Debug log of the card framework: d() names the class and method that called it.
 */
public class L {
    private static final String TAG = "CardFramework";

    public static void d() {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
        Log.d(TAG, caller.getClassName() + "." + caller.getMethodName() + "()");
    }
}
