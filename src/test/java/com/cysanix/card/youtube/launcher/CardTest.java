/*
 * Drives the card end to end through ExampleLauncher, an activity that stands in as its host and
 * shows the square mini card once built. Every load is asynchronous, so each test polls with
 * ApiReplacement.await until a list count or a view's visibility shows the data has arrived, then
 * checks views, started intents and stored preferences. Tests that need settings or an auth token
 * store them in YoutubeContextPreferencesManager first and then build a new launcher, so the new
 * card starts with them. Activity results are fed back through Robolectric's shadowOf, which
 * reaches the full card through the launcher's onActivityResult.
 */
package com.cysanix.card.youtube.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanix.card.youtube.ApiReplacement;
import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.YoutubeCardContext;
import com.cysanix.card.youtube.YoutubeFullCard;
import com.cysanix.card.youtube.app.card.CardContext;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.network.YoutubeNetworkManager;
import com.cysanix.card.youtube.popup.YoutubeGuideActivity;
import com.cysanix.card.youtube.popup.YoutubeLoginActivity;
import com.cysanix.card.youtube.popup.SearchActivity;
import com.cysanix.card.youtube.popup.SettingsActivity;
import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CardTest {
    /**
     * Reassigned by tests that need a new launcher, replacing the one setUp built.
     */
    private ExampleLauncher launcher;
    /**
     * A live reference to the card context's mainDataItem list, which the tests watch fill up. It
     * must be fetched again whenever the launcher is rebuilt.
     */
    private ArrayList<Items> popular;

    @Before
    public void setUp() throws Exception {
        // Started before the launcher is built, because building it creates the card and shows the
        // square mini card, whose loading starts at once.
        ApiReplacement.start();
        launcher = Robolectric.buildActivity(ExampleLauncher.class).setup().get();
        popular = ((YoutubeCardContext) launcher.cardContext).mainDataItem;
    }

    private String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * The wrap-around counts in the mini card tests depend on exactly 8 videos being in the list.
     */
    private void awaitData() throws Exception {
        ApiReplacement.await(() -> popular.size() == 8);
    }

    /**
     * The square card shows one item per step: update moves from index 0 to 1, and each onResume
     * also advances by one. So 1 + 7 = 8 lands back on 0 with 8 items.
     */
    @Test
    public void squareCardShowsOneVideoAtATimeAndWraps() throws Exception {
        View square = launcher.miniCard;
        awaitData();
        assertEquals(View.VISIBLE, square.findViewById(R.id.vg_signin).getVisibility());
        assertEquals(popular.get(0).snippet.title, text(square, R.id.tv_title));
        launcher.cardContext.getMiniCard(CardContext.TYPE_MINICARD_SQUARE).update();
        assertEquals(popular.get(1).snippet.title, text(square, R.id.tv_title));
        assertEquals(popular.get(1).snippet.channelTitle, text(square, R.id.tv_author));
        for (int i = 0; i < 7; i++) {
            launcher.cardContext.getMiniCard(CardContext.TYPE_MINICARD_SQUARE).onResume();
        }
        assertEquals(popular.get(0).snippet.title, text(square, R.id.tv_title));

        square.findViewById(R.id.iv_main_image).performClick();
        // Clicking the image starts a view intent for the current item's watch page. Current is
        // index 0 again after the wrap.
        assertEquals("http://m.youtube.com/watch?v=" + popular.get(0).id, shadowOf(launcher).getNextStartedActivity().getDataString());
        square.findViewById(R.id.btn_youtube).performClick();
        assertEquals("http://m.youtube.com", shadowOf(launcher).getNextStartedActivity().getDataString());
        square.findViewById(R.id.vg_more).performClick();
        // The more group reaches the launcher's callback, which calls showFullCard and so sets
        // fullCard.
        assertNotNull(launcher.fullCard);
    }

    /**
     * The rectangle shows items in pairs: update moves from 0 and 1 to 2 and 3, and three onResume
     * calls advance 2 + 3 × 2 = 8, wrapping back to the first pair.
     */
    @Test
    public void rectangleCardShowsTwoVideosAtATimeAndWraps() throws Exception {
        launcher.showMiniCard(CardContext.TYPE_MINICARD_RECTANGLE);
        View rectangle = launcher.miniCard;
        awaitData();
        assertEquals(popular.get(0).snippet.title, text(rectangle, R.id.tv_title1));
        assertEquals(popular.get(1).snippet.title, text(rectangle, R.id.tv_title2));
        launcher.cardContext.getMiniCard(CardContext.TYPE_MINICARD_RECTANGLE).update();
        assertEquals(popular.get(2).snippet.title, text(rectangle, R.id.tv_title1));
        assertEquals(popular.get(3).snippet.channelTitle, text(rectangle, R.id.tv_author2));
        for (int i = 0; i < 3; i++) {
            launcher.cardContext.getMiniCard(CardContext.TYPE_MINICARD_RECTANGLE).onResume();
        }
        assertEquals(popular.get(0).snippet.title, text(rectangle, R.id.tv_title1));
        rectangle.findViewById(R.id.vg_more).performClick();
        assertNotNull(launcher.fullCard);
    }

    /**
     * Under the fr-rFR qualifier the chart comes back empty, so there is no list count to wait on.
     * Instead the test waits a full second of uptime before checking the signed-out group.
     */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void anEmptyChartShowsTheEmptyGroupAndTheNoDataView() throws Exception {
        long start = SystemClock.uptimeMillis();
        ApiReplacement.await(() -> SystemClock.uptimeMillis() > start + 1000); // the mini card's empty answer comes
        assertEquals(View.VISIBLE, launcher.miniCard.findViewById(R.id.vg_signout).getVisibility());
        launcher.showFullCard();
        View noData = launcher.fullCard.findViewById(R.id.vg_popular_video_no_data);
        ApiReplacement.await(noData::isShown);
        assertTrue(noData.isShown());
    }

    /**
     * The launcher is rebuilt while offline, so only the network's return triggers the first load.
     * A second return while data is present must still make exactly one request, as the network
     * manager's sequence number shows.
     */
    @Test
    public void theNetworkComingBackAsksForTheEmptyCategory() throws Exception {
        NetworkInfo network = ApiReplacement.offline();
        launcher = Robolectric.buildActivity(ExampleLauncher.class).setup().get();
        popular = ((YoutubeCardContext) launcher.cardContext).mainDataItem;
        ApiReplacement.networkBack(network);
        awaitData();
        assertEquals(popular.get(0).snippet.title, text(launcher.miniCard, R.id.tv_title));

        int sequence = YoutubeNetworkManager.getInstance(launcher).getSequeceNumber();
        ApiReplacement.networkBack(network);
        // Runs the work posted to the main thread, so the request is issued before the sequence
        // number is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sequence + 1, YoutubeNetworkManager.getInstance(launcher).getSequeceNumber());
    }

    /**
     * Returns the class name for an explicit intent, or the data string for a view intent. A
     * screen started for a result is looked for first, then a plain start.
     */
    private String started(int menu) {
        launcher.menu(menu);
        ShadowActivity.IntentForResult forResult = shadowOf(launcher).getNextStartedActivityForResult();
        Intent intent = forResult != null ? forResult.intent : shadowOf(launcher).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void fullCardShowsTheTabsAndAnswersTheLaunchersMenu() throws Exception {
        launcher.showFullCard();
        ListView list = launcher.fullCard.findViewById(R.id.lv_popular_video);
        ApiReplacement.await(() -> list.getCount() > 0);
        assertEquals("Popular video", text(launcher.fullCard, R.id.tv_tab_type1_category1));
        assertEquals("Interest keyword", text(launcher.fullCard, R.id.tv_tab_type1_category2));
        assertEquals(popular.get(0).snippet.title, ((Items) list.getItemAtPosition(0)).snippet.title);
        launcher.fullCard.findViewById(R.id.vg_tab_type1_category2).performClick();
        GridView grid = launcher.fullCard.findViewById(R.id.gv_interest_keyword);
        ApiReplacement.await(() -> grid.getCount() > 0);
        assertEquals("# guitar", text(launcher.fullCard, R.id.tv_keyword1));

        // The launcher's menu is built from these raw values, so both the values and their order
        // are fixed here.
        assertArrayEquals(new int[] {1, 2, 256, 128, 4}, launcher.cardContext.getSupportMenuType());
        assertEquals("http://m.youtube.com", started(CardContext.TYPE_MENU_EXECUTEAPP));
        assertEquals(YoutubeGuideActivity.class.getName(), started(CardContext.TYPE_MENU_SHOWGUIDE));
        assertEquals(SearchActivity.class.getName(), started(CardContext.TYPE_MENU_SEARCH));
        assertEquals(SettingsActivity.class.getName(), started(CardContext.TYPE_MENU_SETTINGS));
    }

    /**
     * After a logout and a login as an account with no lists, the favorites grid must empty out
     * and the subscribed-channel view must hide, rather than keep the first account's items.
     */
    @Test
    public void anotherAccountsListsAreAskedForAfterALogOut() throws Exception {
        YoutubeContextPreferencesManager.getInstance().setSettingsStatus("3Y,5Y,1Y");
        YoutubeContextPreferencesManager.getInstance().saveAuthToken("token:tester@example.com");
        launcher = Robolectric.buildActivity(ExampleLauncher.class).setup().get();
        launcher.showFullCard();
        GridView favorites = launcher.fullCard.findViewById(R.id.gv_favorite);
        // The full card's first tab shows the favorites grid only because of the settings string
        // stored above.
        ApiReplacement.await(() -> favorites.getCount() == 8);
        launcher.fullCard.findViewById(R.id.vg_tab_type1_category2).performClick();
        View channel = launcher.fullCard.findViewById(R.id.tv_subscribe_channel_keyword1);
        ApiReplacement.await(channel::isShown);

        launcher.menu(CardContext.TYPE_MENU_LOGOUT);
        launcher.fullCard.findViewById(R.id.vg_tab_type1_category1).performClick();
        ShadowActivity.IntentForResult login = shadowOf(launcher).getNextStartedActivityForResult();
        // Delivers LOGIN_OK with the token and account name extras, as the login screen returns
        // them.
        shadowOf(launcher).receiveResult(login.intent, YoutubeFullCard.LOGIN_OK,
                new Intent().putExtra("token", "token:newcomer@example.com").putExtra("accountname", "newcomer@example.com"));
        View noFavorites = launcher.fullCard.findViewById(R.id.vg_favorite_no_data);
        ApiReplacement.await(noFavorites::isShown);
        // A count of 0 shows the old account's 8 items were dropped, not kept beside the new
        // account's empty list.
        assertEquals(0, favorites.getCount());
        launcher.fullCard.findViewById(R.id.vg_tab_type1_category2).performClick();
        View noSubscriptions = launcher.fullCard.findViewById(R.id.vg_subscribe_channel_no_data);
        ApiReplacement.await(noSubscriptions::isShown);
        assertFalse(channel.isShown());
    }

    /**
     * Reaches the full card from the rectangle mini card's more button. Item 1 is a deleted video
     * with an empty duration, yet item 3 still shows its own PT3H1M as 3:01:00, so details are not
     * shifted by the missing one.
     */
    @Test
    public void watchLaterGivesEachVideoItsOwnDetailsPastADeletedOneWithTheRectanglePlaced() throws Exception {
        YoutubeContextPreferencesManager.getInstance().setSettingsStatus("4Y,1Y");
        YoutubeContextPreferencesManager.getInstance().saveAuthToken("token:tester@example.com");
        launcher = Robolectric.buildActivity(ExampleLauncher.class).setup().get();
        launcher.showMiniCard(CardContext.TYPE_MINICARD_RECTANGLE);
        launcher.miniCard.findViewById(R.id.vg_more).performClick();
        GridView grid = launcher.fullCard.findViewById(R.id.gv_later_viewing_video);
        // Durations are filled in after the rows appear, so the wait also needs the last row's
        // playtime to be non-empty.
        ApiReplacement.await(() -> grid.getChildCount() == 4 && text(grid.getChildAt(3), R.id.playtime).length() > 0);
        assertEquals(4, grid.getChildCount());
        assertEquals("Deleted video", text(grid.getChildAt(1), R.id.playname));
        assertEquals("", ((Items) grid.getItemAtPosition(1)).contentDetails.duration);
        assertEquals("PT3H1M", ((Items) grid.getItemAtPosition(3)).contentDetails.duration);
        assertEquals("3:01:00", text(grid.getChildAt(3), R.id.playtime));
    }

    /**
     * Adding a keyword takes two result hops. The search screen returns keyword_add, which starts
     * another screen for a result, and its keyword_added result stores the keyword. The new
     * keyword goes to the front of the stored list even though the settings string stored first
     * keeps the keyword tab off.
     */
    @Test
    public void aKeywordIsAddedWhileTheKeywordTabIsOff() throws Exception {
        YoutubeContextPreferencesManager.getInstance().setSettingsStatus("1Y,2N");
        launcher = Robolectric.buildActivity(ExampleLauncher.class).setup().get();
        launcher.showFullCard();
        launcher.menu(CardContext.TYPE_MENU_SEARCH);
        ShadowActivity.IntentForResult search = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("keyword_add", "piano"));
        ShadowActivity.IntentForResult add = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("keyword_added", "piano"));
        assertEquals("piano,guitar,cooking,football", YoutubeContextPreferencesManager.getInstance().getKeywordList(launcher));
        assertEquals("The keyword was added.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The last menu entry follows the stored token: logout once one is saved, login again once
     * logout clears it to the empty string.
     */
    @Test
    public void logInOutFollowsTheStoredToken() throws Exception {
        launcher.showFullCard();
        launcher.menu(CardContext.TYPE_MENU_LOGIN);
        ShadowActivity.IntentForResult login = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(YoutubeLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(launcher).receiveResult(login.intent, YoutubeFullCard.LOGIN_OK,
                new Intent().putExtra("token", "token:tester@example.com").putExtra("accountname", "tester@example.com"));
        // Lets the work posted by the login result finish before the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] menu = launcher.cardContext.getSupportMenuType();
        assertEquals(CardContext.TYPE_MENU_LOGOUT, menu[menu.length - 1]);

        launcher.menu(CardContext.TYPE_MENU_LOGOUT);
        assertEquals("", YoutubeContextPreferencesManager.getInstance().loadAuthToken());
        menu = launcher.cardContext.getSupportMenuType();
        assertEquals(CardContext.TYPE_MENU_LOGIN, menu[menu.length - 1]);
    }
}
