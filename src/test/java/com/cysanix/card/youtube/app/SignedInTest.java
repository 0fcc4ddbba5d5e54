/*
 * Checks the flows that depend on a signed-in account: the settings popup that toggles and
 * reorders categories, the login popup, and the account-only lists for favorites, watch later and
 * subscriptions. Each test first seeds the preferences singleton with a category status string, a
 * token and an account name, and only then builds FullCardActivity so the screen reads them at
 * creation. Popups are built from the intents the host started, driven, and their results returned
 * to the host through ApiReplacement.handBack, after which the stored preferences and rebuilt tabs
 * are asserted.
 */
package com.cysanix.card.youtube.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanix.card.youtube.ApiReplacement;
import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.data.CategoryInfo;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.popup.SettingsActivity;
import com.cysanix.card.youtube.popup.YoutubeLoginActivity;
import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignedInTest {
    /**
     * Account name the fake chooser answers with; after sign-in the stored token is "token:"
     * followed by this name, as later asserts expect.
     */
    private static final String ACCOUNT = "tester@example.com";
    private FullCardActivity activity;
    /**
     * Set by openSettings so a test can later hand the settings result back to the activity that
     * asked for it.
     */
    private ShadowActivity.IntentForResult settingsStarted;

    @Before
    public void setUp() throws Exception {
        ApiReplacement.start();
        // The preferences singleton needs the application before start or any test writes to it.
        preferences().initialize(RuntimeEnvironment.getApplication());
    }

    private YoutubeContextPreferencesManager preferences() {
        return YoutubeContextPreferencesManager.getInstance();
    }

    /**
     * Seeds status, token and account, then builds the activity so it reads them on creation; an
     * empty token also clears the account name, giving a signed-out start.
     */
    private void start(String status, String token) {
        preferences().setSettingsStatus(status);
        preferences().saveAuthToken(token);
        preferences().setAccountName(token.isEmpty() ? "" : ACCOUNT);
        activity = Robolectric.buildActivity(FullCardActivity.class).setup().get();
    }

    private GridView showTab(int tab, int grid) throws Exception {
        activity.findViewById(tab).performClick();
        GridView view = activity.findViewById(grid);
        // Waits not just for rows but for a non-empty duration on the first item, so asserts run
        // on items whose details are filled in.
        ApiReplacement.await(() -> view.getCount() > 0 && ((Items) view.getItemAtPosition(0)).contentDetails.duration.length() > 0);
        return view;
    }

    private String title(GridView grid, int position) {
        return ((Items) grid.getItemAtPosition(position)).snippet.title;
    }

    /** Runs the login popup the host started: the account chooser answers with the account if one is asked for. */
    private void signIn(Activity host) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The host must have started the login popup for a result; any other started activity
        // fails here.
        assertEquals(YoutubeLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        YoutubeLoginActivity login = Robolectric.buildActivity(YoutubeLoginActivity.class, started.intent).setup().get();
        // The login popup may start an account chooser; when it does, the chooser is answered with
        // ACCOUNT, and when it does not, the popup carries on by itself.
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        if (chooser != null) {
            shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK,
                    new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
        }
        ApiReplacement.await(login::isFinishing);
        // Returns the login result to the host, as the system would when the popup finishes.
        ApiReplacement.handBack(host, started, login);
    }

    private View row(ListView list, int position) {
        // A ListView has no child views until measured and laid out, so each call lays it out at
        // 480 by 800 before taking the visible child at that position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    private void drag(ListView list, int from, int to) {
        long now = SystemClock.uptimeMillis();
        float x = 100;
        // Touch points sit 5 pixels below each row's top, so they fall inside the intended rows.
        float fromY = row(list, from).getTop() + 5;
        float toY = row(list, to).getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // The move passes through the midpoint before reaching the target, so the list sees a drag
        // in steps rather than a single jump.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Opens settings from the title-bar menu: its items follow the three top buttons. */
    private SettingsActivity openSettings() {
        activity.findViewById(R.id.iviewFullCardTitleBarMenu).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Index 3 is the Settings item.
        menu.getChildAt(3).performClick();
        // Kept in the field so the result can later be handed back to the activity.
        settingsStarted = shadowOf(activity).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SettingsActivity.class, settingsStarted.intent).setup().get();
    }

    @Test
    public void settingsToggleReorderSignInAndRebuildTheTabs() throws Exception {
        // Status lists categories in display order, each as a number followed by Y for on or N for
        // off; here only categories 1 and 2 start on, and the empty token means signed out.
        start("1Y,2Y,3N,4N,5N", "");
        SettingsActivity settings = openSettings();
        ShadowActivity.IntentForResult started = settingsStarted;
        ListView list = settings.findViewById(R.id.dslv_category);
        assertEquals("Popular video", ((CategoryInfo) list.getItemAtPosition(0)).getName());
        assertEquals("Sign in", ((TextView) settings.findViewById(R.id.tv_account_title)).getText().toString());

        // Turning off row 0 leaves row 1 as the only category on, so turning that one off is
        // refused with a toast and it stays on.
        row(list, 0).findViewById(R.id.tbtnCategoryItemEnable).performClick();
        row(list, 1).findViewById(R.id.tbtnCategoryItemEnable).performClick();
        assertEquals("At least one category must stay on.", ShadowToast.getTextOfLatestToast());
        assertTrue(((CategoryInfo) list.getItemAtPosition(1)).isEnable());

        // Dragging the fifth row to the top puts Subscriptions (category 5) first; switching it on
        // needs an account, which starts the login popup handled by signIn.
        drag(list, 4, 0);
        assertEquals("Subscriptions", ((CategoryInfo) list.getItemAtPosition(0)).getName());
        row(list, 0).findViewById(R.id.tbtnCategoryItemEnable).performClick();
        signIn(settings);
        assertEquals(ACCOUNT, ((TextView) settings.findViewById(R.id.tv_account_email)).getText().toString());
        // Rows 4 and 3 (categories 4 and 3) are switched on, then Subscriptions is switched off
        // and on again, showing an account category toggles freely once signed in.
        row(list, 4).findViewById(R.id.tbtnCategoryItemEnable).performClick();
        row(list, 3).findViewById(R.id.tbtnCategoryItemEnable).performClick();
        row(list, 0).findViewById(R.id.tbtnCategoryItemEnable).performClick();
        assertFalse(((CategoryInfo) list.getItemAtPosition(0)).isEnable());
        row(list, 0).findViewById(R.id.tbtnCategoryItemEnable).performClick();

        settings.onBackPressed();
        ApiReplacement.handBack(activity, started, settings);
        // Traced: 1N,2Y,3N,4N,5N after the refused toggle, 5N moved first by the drag, then 5Y, 4Y
        // and 3Y, giving 5Y,1N,2Y,3Y,4Y.
        assertEquals("5Y,1N,2Y,3Y,4Y", preferences().getSettingsStatus());
        assertEquals("token:" + ACCOUNT, preferences().loadAuthToken());
        // Four categories are on, so the type2 tab bar shows, with Subscriptions in the first
        // slot, Watch later (category 4) in the fourth and the fifth slot hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_tab_type2).getVisibility());
        assertEquals("Subscriptions", ((TextView) activity.findViewById(R.id.tv_tab_type2_category1)).getText().toString());
        assertEquals("Watch later", ((TextView) activity.findViewById(R.id.tv_tab_type2_category4)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.vg_tab_type2_category5).getVisibility());
    }

    @Test
    public void signingInFromTheAccountRowSwitchesNoCategoryOn() throws Exception {
        start("3N,1Y,2Y", "");
        SettingsActivity settings = openSettings();
        // Signing in through the account row itself, not through a category switch, leaves the
        // status string unchanged.
        settings.findViewById(R.id.vg_account).performClick();
        signIn(settings);
        assertEquals(ACCOUNT, ((TextView) settings.findViewById(R.id.tv_account_email)).getText().toString());
        settings.onBackPressed();
        ApiReplacement.handBack(activity, settingsStarted, settings);
        assertEquals("3N,1Y,2Y", preferences().getSettingsStatus());
    }

    @Test
    public void signingOutInSettingsSwitchesTheAccountCategoriesOff() throws Exception {
        // Signed in with categories 3, 4 and 5 on; the favorites tab is loaded first so its grid
        // can be checked after sign-out.
        start("3Y,4Y,1N,2N,5Y", "token:" + ACCOUNT);
        GridView favorites = showTab(R.id.vg_tab_type1_category1, R.id.gv_favorite);
        SettingsActivity settings = openSettings();
        assertEquals(ACCOUNT, ((TextView) settings.findViewById(R.id.tv_account_email)).getText().toString());
        // Clicking the account row while signed in signs out; leaving by the back icon returns the
        // result.
        settings.findViewById(R.id.vg_account).performClick();
        settings.findViewById(R.id.iv_back).performClick();
        ApiReplacement.handBack(activity, settingsStarted, settings);
        // Categories 3, 4 and 5 are turned off and category 1 is turned on, so one category stays
        // on; the token is cleared and the favorites grid emptied, leaving a single Popular video
        // tab.
        assertEquals("3N,4N,1Y,2N,5N", preferences().getSettingsStatus());
        assertEquals("", preferences().loadAuthToken());
        assertEquals(0, favorites.getCount());
        assertEquals("Popular video", ((TextView) activity.findViewById(R.id.tv_tab_type1_category1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.vg_tab_type1_category2).getVisibility());
    }

    @Test
    public void favoritesNeedASignInThenListTheLikedVideos() throws Exception {
        start("1Y,3Y,4Y,5Y,2N", "");
        // Category 3 (favorites) sits in the second slot of the four-tab bar; opening it while
        // signed out starts the login popup.
        activity.findViewById(R.id.vg_tab_type2_category2).performClick();
        signIn(activity);
        GridView grid = activity.findViewById(R.id.gv_favorite);
        ApiReplacement.await(() -> grid.getCount() > 0 && ((Items) grid.getItemAtPosition(0)).contentDetails.duration.length() > 0);
        // The fake returns eight liked videos on the first page, and the view count is kept as the
        // string from the response.
        assertEquals(8, grid.getCount());
        assertEquals("Top ten football goals of the week", title(grid, 0));
        assertEquals("5480000", ((Items) grid.getItemAtPosition(0)).statistics.viewCount);
        assertEquals(ACCOUNT, preferences().getAccountName());
    }

    /**
     * A fixed 360 by 640 dp screen with native graphics gives the grid a real layout, so scrolling
     * can reach its end.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFullGridAsksForTheNextPageAtItsEnd() throws Exception {
        start("3Y,1Y", "token:" + ACCOUNT);
        GridView grid = showTab(R.id.vg_tab_type1_category1, R.id.gv_favorite);
        assertEquals(8, grid.getCount());
        // Reaching the end of a full first page of eight requests the next page, which adds two
        // more.
        ApiReplacement.scrollToEnd(grid);
        assertEquals(10, grid.getCount());
    }

    @Test
    public void watchLaterListsTheAccountsList() throws Exception {
        start("4Y,1Y,2Y", "token:" + ACCOUNT);
        GridView grid = showTab(R.id.vg_tab_type1_category1, R.id.gv_later_viewing_video);
        assertEquals(4, grid.getCount());
        assertEquals("Blues guitar solo lesson", title(grid, 0));
        assertEquals("Deleted video", title(grid, 1));
        // A deleted video keeps its row but has an empty duration, while other rows keep the raw
        // ISO 8601 duration text such as PT2H5M30S.
        assertEquals("", ((Items) grid.getItemAtPosition(1)).contentDetails.duration);
        assertEquals("PT2H5M30S", ((Items) grid.getItemAtPosition(2)).contentDetails.duration);
        assertEquals("PT3H1M", ((Items) grid.getItemAtPosition(3)).contentDetails.duration);
    }

    @Test
    public void anEmptyListShowsTheNoDataView() throws Exception {
        // Seeded by hand with a different account whose watch-later list is expected to be empty,
        // so the no-data view must appear instead of the grid.
        preferences().setSettingsStatus("4Y,1Y");
        preferences().saveAuthToken("token:newcomer@example.com");
        activity = Robolectric.buildActivity(FullCardActivity.class).setup().get();
        activity.findViewById(R.id.vg_tab_type1_category1).performClick();
        View noData = activity.findViewById(R.id.vg_later_viewing_video_no_data);
        ApiReplacement.await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void subscriptionsListTheChosenChannelsUploads() throws Exception {
        start("5Y,1Y", "token:" + ACCOUNT);
        GridView grid = showTab(R.id.vg_tab_type1_category1, R.id.gv_subscribe_channel);
        // The keyword row shows the subscribed channel names, and the grid starts with uploads of
        // the first one.
        assertEquals("Guitar Lessons Daily", ((TextView) activity.findViewById(R.id.tv_subscribe_channel_keyword1)).getText().toString());
        assertEquals("Home Kitchen", ((TextView) activity.findViewById(R.id.tv_subscribe_channel_keyword3)).getText().toString());
        assertEquals("Guitar Lessons Daily", ((Items) grid.getItemAtPosition(0)).snippet.channelTitle);
        // Choosing the third channel reloads the grid with that channel's uploads.
        activity.findViewById(R.id.tv_subscribe_channel_keyword3).performClick();
        ApiReplacement.await(() -> "Home Kitchen".equals(((Items) grid.getItemAtPosition(0)).snippet.channelTitle));
        assertEquals("Home Kitchen", ((Items) grid.getItemAtPosition(0)).snippet.channelTitle);
    }

    @Test
    public void updateAfterACancelledSignInAsksForTheSignInAgain() throws Exception {
        start("5Y,1Y", "");
        activity.findViewById(R.id.vg_tab_type1_category1).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The login popup is cancelled, leaving the activity signed out.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.iviewFullCardTitleBarMenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnQuickActionTopItemUpdate).performClick();
        // Peek, not get, so waiting does not consume the started intent the next line checks;
        // Update must ask for sign-in again.
        ApiReplacement.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(YoutubeLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCategoryAskedAgain() throws Exception {
        // This token is expected to be rejected, so the first request makes the activity start the
        // login popup with the refreshtoken extra set.
        start("3Y,1Y", "token:expired");
        preferences().setAccountName(ACCOUNT);
        activity.findViewById(R.id.vg_tab_type1_category1).performClick();
        ApiReplacement.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertTrue(shadowOf(activity).peekNextStartedActivityForResult().intent.getBooleanExtra("refreshtoken", false));
        signIn(activity);
        // The new token replaces the expired one and the favorites request is made again, filling
        // the grid.
        assertEquals("token:" + ACCOUNT, preferences().loadAuthToken());
        GridView grid = activity.findViewById(R.id.gv_favorite);
        ApiReplacement.await(() -> grid.getCount() > 0);
        assertEquals("Top ten football goals of the week", title(grid, 0));
    }
}
