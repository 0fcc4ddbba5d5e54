/*
 * Exercises the full card screen's title-bar menu and its behaviour when the network is
 * unavailable, under Robolectric against the ApiReplacement fake server. Each test starts from
 * setUp, which builds FullCardActivity and waits until the popular-video list holds rows, so menu
 * actions act on loaded data. Helpers open the popup menu, click its items by index, read the
 * custom toast title, switch on airplane mode through global settings, and reach the card object
 * through the activity's private context field. Started activities are read back from the activity
 * shadow and, for popups, built from the captured intent so their own behaviour can be checked.
 */
package com.cysanix.card.youtube.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysanix.card.youtube.ApiReplacement;
import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.app.card.CardContext;
import com.cysanix.card.youtube.popup.YoutubeExceptionActivity;
import com.cysanix.card.youtube.popup.YoutubeGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuAndNetworkTest {
    /**
     * Activity under test, rebuilt for every test by setUp.
     */
    private FullCardActivity activity;
    /**
     * Popular-video list whose item count shows when pages are loaded or reloaded.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, since the list begins loading during setup and the
        // wait below depends on the fake answering it.
        ApiReplacement.start();
        activity = Robolectric.buildActivity(FullCardActivity.class).setup().get();
        list = activity.findViewById(R.id.lv_popular_video);
        // Tests assume a loaded first page; without this wait a later count, such as before in the
        // first test, could be 0.
        ApiReplacement.await(() -> list.getCount() > 0);
    }

    private PopupWindow openMenu() {
        activity.findViewById(R.id.iviewFullCardTitleBarMenu).performClick();
        // The menu is taken from the application shadow's latest popup window, so each call
        // returns the menu just opened rather than an earlier one.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    /**
     * Opens a fresh menu and clicks the child at the given index; as the first test asserts, index
     * 1 is Guide, 2 Execute app and 3 Settings, while index 0 holds the top buttons.
     */
    private void menuItem(int position) {
        ((ViewGroup) openMenu().getContentView()).getChildAt(position).performClick();
    }

    /**
     * The app's toast uses a layout with a tviewToastTitle view, so the message is read from that
     * view of the latest toast.
     */
    private String lastCToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tviewToastTitle)).getText().toString();
    }

    private void airplaneMode() {
        // Value 1 turns the global airplane-mode flag on, which the network checks in these tests
        // react to.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
    }

    private YoutubeAppFullCard fullCard() throws Exception {
        // FullCardActivity keeps its CardContext in the private field mCardContext, so it is read
        // by reflection; renaming that field breaks these tests at runtime, not at compile time.
        Field context = FullCardActivity.class.getDeclaredField("mCardContext");
        context.setAccessible(true);
        return (YoutubeAppFullCard) ((CardContext) context.get(activity)).getFullCard();
    }

    @Test
    public void menuShowsTheTopButtonsAndItemsThatShareAndUpdate() throws Exception {
        PopupWindow menu = openMenu();
        ViewGroup content = (ViewGroup) menu.getContentView();
        // Four children: the row with the Share and Update buttons, then three text items.
        assertEquals(4, content.getChildCount());
        assertEquals("Share", ((TextView) content.findViewById(R.id.btnQuickActionTopItemShare)).getText().toString());
        assertEquals("Guide", ((TextView) content.getChildAt(1)).getText().toString());
        assertEquals("Execute app", ((TextView) content.getChildAt(2)).getText().toString());
        assertEquals("Settings", ((TextView) content.getChildAt(3)).getText().toString());

        content.findViewById(R.id.btnQuickActionTopItemShare).performClick();
        assertFalse(menu.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shot = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a JPEG screenshot written under the Android/data/.screenshot
        // folder, and the next line checks the file really has bytes.
        assertTrue(shot.getPath().contains("/Android/data/.screenshot/") && shot.getPath().endsWith(".jpeg"));
        assertTrue(new File(shot.getPath()).length() > 0);

        // Selecting the last row makes the list ask for the next page, so the count grows past
        // before; Update must then reload just the first page, bringing the count back to exactly
        // before.
        int before = list.getCount();
        list.setSelection(before - 1);
        ApiReplacement.await(() -> list.getCount() > before);
        list.setSelection(0);
        // Advances the main looper by one second so tasks queued by the selection run before
        // Update is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        openMenu().getContentView().findViewById(R.id.btnQuickActionTopItemUpdate).performClick();
        ApiReplacement.await(() -> list.getCount() == before);
        assertEquals(before, list.getCount());

        // The back arrow finishes the full card activity.
        activity.findViewById(R.id.iviewBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideLoadsThePageForThePackageAndLanguageAndGoesBack() {
        menuItem(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        YoutubeGuideActivity guide = Robolectric.buildActivity(YoutubeGuideActivity.class, started).setup().get();
        WebView page = guide.findViewById(R.id.wviewItem);
        // The URL ends with the app's package name and the upper-case language code, here EN from
        // Robolectric's default English locale.
        assertEquals("https://api.guide.example/server/usage/com.cysanix.card.youtube/EN", shadowOf(page).getLastLoadedUrl());
        // The guide page must not load plain-HTTP content into the HTTPS page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // With history available, Back steps back one page in the WebView and leaves the activity
        // running; without history it finishes the activity.
        shadowOf(page).setCanGoBack(true);
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(guide.isFinishing());
        shadowOf(page).setCanGoBack(false);
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void executeAppOpensTheYoutubeAppElseTheMobileSite() {
        menuItem(2);
        // No YouTube launcher activity is known to the package manager yet, so the menu falls back
        // to opening the mobile site address.
        assertEquals("http://m.youtube.com", shadowOf(activity).getNextStartedActivity().getDataString());

        ComponentName youtube = new ComponentName("com.google.android.youtube", "com.google.android.youtube.Main");
        // Registering a MAIN/LAUNCHER activity for the YouTube package makes the app resolvable,
        // and the second click then starts that component directly.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(youtube);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(youtube, launcher);
        menuItem(2);
        assertEquals(youtube, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void withoutNetworkUpdateRefreshAndSignInShowTheReasonAndSendNothing() throws Exception {
        airplaneMode();
        // With airplane mode on, Update shows the reason toast instead of sending a request.
        openMenu().getContentView().findViewById(R.id.btnQuickActionTopItemUpdate).performClick();
        assertEquals("Airplane mode is on. Turn it off to use the network.", lastCToast());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.srl_popular_video);
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read to fire the pull-to-refresh callback directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Clears the toast from the Update click so the next assert sees only the toast raised by
        // the refresh.
        ShadowToast.reset();
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh handler must also stop the spinner, or it would keep spinning with nothing
        // loading.
        assertFalse(refresh.isRefreshing());
        assertEquals("Airplane mode is on. Turn it off to use the network.", lastCToast());

        // Sign-in is blocked as well: no login activity is started.
        fullCard().loginAuth("LOGIN");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void isExceptionOpensThePopupForTheFirstReasonWhichClosesItself() throws Exception {
        // Roaming plus no active network: the expected popup type is network-off, so that reason
        // is checked before roaming.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setIsNetworkRoaming(true);
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(fullCard().isException());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeExceptionActivity.EXCEPTION_TYPE_NETWORK_OFF, started.getIntExtra(YoutubeExceptionActivity.EXCEPTION_TYPE, 0));

        // Adding airplane mode on top changes the reported reason to airplane mode, so it ranks
        // ahead of network-off.
        airplaneMode();
        assertTrue(fullCard().isException());
        started = shadowOf(activity).getNextStartedActivity();
        YoutubeExceptionActivity popup = Robolectric.buildActivity(YoutubeExceptionActivity.class, started).setup().get();
        assertEquals("Airplane mode is on. Turn it off to use the network.",
                ((TextView) popup.findViewById(R.id.common_exception_text_view)).getText().toString());
        ImageView icon = popup.findViewById(R.id.common_exception_image_view);
        assertEquals(R.drawable.cv10_exception_flightmode_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The popup closes itself after a delay; the test waits 1.2 s of real time and then runs
        // the main looper's pending tasks before checking it is finishing.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isFinishing());
    }
}
