package com.cysanix.card.youtube;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.AbsListView;

import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import youtubeapi.YoutubeApiServer;

/**
 * Starts the YouTube Data API replacement once for the test JVM and points youtube.api.url at it;
 * each test starts with fresh preferences, as a new install would. Also runs the main looper and
 * hands popups' results back, as the app's tests need.
 */
public final class ApiReplacement {

    public static void start() throws Exception {
        if (System.getProperty("youtube.api.url") == null) {
            System.setProperty("youtube.api.url", new YoutubeApiServer(0).url());
        }
        Field instance = YoutubeContextPreferencesManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs the main looper, where Volley and Picasso deliver their answers, and moves the clock on,
     * until done holds (10 s at most).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its last item, as a fling does, and waits for the next page or a toast. */
    public static void scrollToEnd(AbsListView list) throws InterruptedException {
        int count = list.getCount();
        ShadowToast.reset();
        list.setSelection(count - 1);
        await(() -> list.getCount() > count || ShadowToast.getLatestToast() != null);
    }

    /** Takes the connection away, as at a start offline; hand the answer to networkBack. */
    public static NetworkInfo offline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return network;
    }

    /** Gives the connection back and sends the broadcast Android sends then. */
    public static void networkBack(NetworkInfo network) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
    }

    /** Hands the popup's result back to the host that started it, as Android does. */
    public static void handBack(Activity host, ShadowActivity.IntentForResult started, Activity popup) {
        shadowOf(host).receiveResult(started.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
