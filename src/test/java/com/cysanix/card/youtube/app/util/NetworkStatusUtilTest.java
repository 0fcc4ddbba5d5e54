/*
 * Checks that NetworkStatusUtil.getErrorMessge returns null when the network can be used and
 * otherwise the string for the highest-ranked reason. Each condition is added on top of the
 * earlier ones without being undone. That order proves airplane mode outranks a missing network,
 * and a missing network outranks roaming.
 */
package com.cysanix.card.youtube.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cysanix.card.youtube.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusUtilTest {

    @Test
    public void givesTheFirstReasonTheNetworkCantBeUsed() {
        Context context = RuntimeEnvironment.getApplication();
        // In Robolectric's default device state no reason applies, so null is expected.
        assertNull(NetworkStatusUtil.getErrorMessge(context));

        shadowOf(context.getSystemService(TelephonyManager.class)).setIsNetworkRoaming(true);
        assertEquals(context.getString(R.string.cv10_common_exception_international_romaing), NetworkStatusUtil.getErrorMessge(context));

        // Roaming is still set here, so getting the network-off string shows that check is made
        // before the roaming one.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(context.getString(R.string.cv10_common_exception_network_off), NetworkStatusUtil.getErrorMessge(context));

        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        // Roaming and the missing network both still hold, yet the airplane-mode string wins.
        assertEquals(context.getString(R.string.cv10_common_exception_airplane_mode), NetworkStatusUtil.getErrorMessge(context));
    }
}
