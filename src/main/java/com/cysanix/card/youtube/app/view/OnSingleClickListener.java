package com.cysanix.card.youtube.app.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that runs onSingleClick once for a burst of taps: taps within
 * MIN_CLICK_INTERVAL of the last one it ran for are dropped.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 600;
    private long mLastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onSingleClick(v);
    }
}
