/*
 * Drives FullCardActivity under Robolectric against the local API replacement.
 * ApiReplacement.start points the app at it and resets the preferences singleton before each test.
 * startWithPopularList builds the activity and waits until the popular list has its first rows,
 * the common starting point for most tests. The tests then check the tabs built from stored
 * settings, recreation, paging and opening a video, the reaction to connectivity returning, and
 * the no-data view. The expected titles, counts and last-page toast are the ones the replacement
 * serves.
 */
package com.cysanix.card.youtube.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanix.card.youtube.ApiReplacement;
import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.network.YoutubeNetworkManager;
import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullCardActivityTest {
    private FullCardActivity activity;

    @Before
    public void setUp() throws Exception {
        ApiReplacement.start();
    }

    /**
     * ApiReplacement.await runs the main looper, where the answers are delivered, so the count is
     * only meaningful after it returns; after about 10 s it gives up without failing and leaves
     * the later assertions to fail.
     */
    private ListView startWithPopularList() throws Exception {
        activity = Robolectric.buildActivity(FullCardActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_popular_video);
        ApiReplacement.await(() -> list.getCount() > 0);
        return list;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * With fresh preferences the default settings show the type1 tab bar with the popular and
     * interest keyword tabs, hide the third tab and open the popular list.
     */
    @Test
    public void startsWithTheTabsOfTheStoredStatus() throws Exception {
        startWithPopularList();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_tab_type1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_tab_type2).getVisibility());
        assertEquals("Popular video", text(R.id.tv_tab_type1_category1));
        assertEquals("Interest keyword", text(R.id.tv_tab_type1_category2));
        assertEquals(View.GONE, activity.findViewById(R.id.vg_tab_type1_category3).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vg_popular_video).getVisibility());
    }

    @Test
    public void aRecreatedActivityShowsOneFullCardAgain() throws Exception {
        // recreate() destroys and rebuilds the activity; the count of one fragment asserts that
        // the restored fragment is not joined by a second full card.
        activity = Robolectric.buildActivity(FullCardActivity.class).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ListView list = activity.findViewById(R.id.lv_popular_video);
        ApiReplacement.await(() -> list.getCount() > 0);
        assertEquals(8, list.getCount());
    }

    @Test
    public void aBadSettingsEntryRestoresTheDefaultTabs() throws Exception {
        // initialize runs before setSettingsStatus so the singleton has a context to write with;
        // after startup the stored entry is expected to read back as the default one.
        YoutubeContextPreferencesManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        YoutubeContextPreferencesManager.getInstance().setSettingsStatus("3Y,xY,1Y");
        startWithPopularList();
        assertEquals("1Y,2Y,3N,4N,5N", YoutubeContextPreferencesManager.getInstance().getSettingsStatus());
        assertEquals("Interest keyword", text(R.id.tv_tab_type1_category2));
    }

    @Test
    public void popularVideosFillPageByPageAndOpenOnTap() throws Exception {
        ListView list = startWithPopularList();
        assertEquals(8, list.getCount());
        View first = list.getChildAt(0);
        assertEquals("Top ten football goals of the week", ((TextView) first.findViewById(R.id.playname)).getText().toString());
        assertEquals("Football Today", ((TextView) first.findViewById(R.id.channeltitle)).getText().toString());
        assertEquals("4:13", ((TextView) first.findViewById(R.id.playtime)).getText().toString());
        assertEquals("5480000", ((TextView) first.findViewById(R.id.playhits)).getText().toString());

        // The three scrolls ask for pages 2 to 4 and grow the list from 8 to 30 rows; one more
        // scroll to the end then yields the last-page toast instead of rows.
        for (int pages = 2; pages <= 4; pages++) {
            ApiReplacement.scrollToEnd(list);
        }
        assertEquals(30, list.getCount());
        assertEquals("Indie game news roundup", ((Items) list.getItemAtPosition(29)).snippet.title);
        ApiReplacement.scrollToEnd(list);
        assertEquals("This is the last page.", ShadowToast.getTextOfLatestToast());

        // The click uses the first visible position because after scrolling, the child at index 0
        // is no longer adapter row 0.
        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://m.youtube.com/watch?v=" + ((Items) list.getItemAtPosition(list.getFirstVisiblePosition())).id,
                opened.getDataString());
    }

    @Test
    public void theNetworkComingBackAsksForTheEmptyCategory() throws Exception {
        // offline returns the previous NetworkInfo so networkBack can restore it; the activity
        // starts with no connection, and only the connectivity broadcast leads to the first page.
        NetworkInfo network = ApiReplacement.offline();
        activity = Robolectric.buildActivity(FullCardActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_popular_video);
        ApiReplacement.networkBack(network);
        ApiReplacement.await(() -> list.getCount() > 0);
        assertEquals(8, list.getCount());

        // A second connectivity broadcast is expected to advance the network manager's sequence
        // number by exactly one.
        int sequence = YoutubeNetworkManager.getInstance(activity).getSequeceNumber();
        ApiReplacement.networkBack(network);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sequence + 1, YoutubeNetworkManager.getInstance(activity).getSequeceNumber());
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void noVideosShowTheNoDataView() throws Exception {
        activity = Robolectric.buildActivity(FullCardActivity.class).setup().get();
        View noData = activity.findViewById(R.id.vg_popular_video_no_data);
        ApiReplacement.await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_popular_video).getVisibility());
    }
}
