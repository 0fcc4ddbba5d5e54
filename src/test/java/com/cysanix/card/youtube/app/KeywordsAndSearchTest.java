/*
 * Exercises the interest keyword tab of FullCardActivity and its search, keyword add and keyword
 * delete popups against the API replacement. Robolectric does not launch the popups: popup builds
 * each one from the recorded start intent, the test drives its views, and ApiReplacement.handBack
 * delivers its result to the full card as the system would. Keyword lists and search history are
 * read back from YoutubeContextPreferencesManager, which start resets, so each test begins with
 * the keywords guitar, cooking and football. searchFor opens the search popup on its own, and
 * awaitAnswers counts Volley answers without delivering them, so tests can control when results
 * arrive.
 */
package com.cysanix.card.youtube.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cysanix.card.youtube.ApiReplacement;
import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.network.YoutubeNetworkManager;
import com.cysanix.card.youtube.popup.KeywordAddActivity;
import com.cysanix.card.youtube.popup.KeywordDeleteActivity;
import com.cysanix.card.youtube.popup.SearchActivity;
import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class KeywordsAndSearchTest {
    /**
     * Built fresh in setUp for each test; a test that changes preferences rebuilds it afterwards
     * so the new activity reads them.
     */
    private FullCardActivity activity;

    @Before
    public void setUp() throws Exception {
        ApiReplacement.start();
        activity = Robolectric.buildActivity(FullCardActivity.class).setup().get();
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether the grid's first video is about the keyword. */
    private boolean firstTitleHas(GridView grid, String keyword) {
        // The title is lower-cased, so the keyword must be passed in lower case; only item 0 is
        // checked, which is enough to tell whose results fill the grid.
        return ((Items) grid.getItemAtPosition(0)).snippet.title.toLowerCase().contains(keyword);
    }

    private YoutubeContextPreferencesManager preferences() {
        return YoutubeContextPreferencesManager.getInstance();
    }

    /**
     * The second tab of the type1 bar is the keyword tab, which searches its first keyword; the
     * wait ends once the grid has rows.
     */
    private GridView openKeywordTab() throws Exception {
        activity.findViewById(R.id.vg_tab_type1_category2).performClick();
        GridView grid = activity.findViewById(R.id.gv_interest_keyword);
        ApiReplacement.await(() -> grid.getCount() > 0);
        return grid;
    }

    /** The popup that the full card started last, created from its intent. */
    private <T extends Activity> T popup(Class<T> type, ShadowActivity.IntentForResult started) {
        // The component is checked first, so a wrong popup fails with a clear message instead of
        // building the wrong activity.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // setup() runs the popup's lifecycle with the same intent the full card sent, so its
        // extras, such as the search history, are the ones the full card passed.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    @Test
    public void keywordTabSearchesTheFirstKeywordAndEditsKeywords() throws Exception {
        GridView grid = openKeywordTab();
        assertEquals("# guitar", text(activity, R.id.tv_keyword1));
        assertEquals("# football", text(activity, R.id.tv_keyword3));
        assertTrue(activity.findViewById(R.id.tv_keyword1).isSelected());
        assertTrue(firstTitleHas(grid, "guitar"));

        // Outside delete mode, tapping a keyword searches it and replaces the grid's rows.
        activity.findViewById(R.id.vg_keyword3).performClick();
        ApiReplacement.await(() -> firstTitleHas(grid, "football"));
        assertTrue(firstTitleHas(grid, "football"));

        // A long press enters delete mode and shows the clone views; in that mode a tap removes
        // the keyword instead of searching, so tapping cooking leaves guitar,football.
        activity.findViewById(R.id.vg_keyword2).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vg_keyword1_clone).getVisibility());
        activity.findViewById(R.id.vg_keyword2).performClick();
        assertEquals("guitar,football", preferences().getKeywordList(activity));
        activity.findViewById(R.id.vg_keyword1).performClick();
        // Two taps on the first slot: the first removes guitar, and the second is refused with a
        // toast because football is then the only keyword.
        activity.findViewById(R.id.vg_keyword1).performClick();
        assertEquals("football", preferences().getKeywordList(activity));
        assertEquals("At least one keyword must stay.", ShadowToast.getTextOfLatestToast());

        // The first back press only leaves delete mode and hides the clones; the second finishes
        // the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.vg_keyword1_clone).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingDeleteModeMarksAShownKeyword() throws Exception {
        GridView grid = openKeywordTab();
        activity.findViewById(R.id.vg_keyword3).performClick();
        ApiReplacement.await(() -> firstTitleHas(grid, "football"));
        // While football is shown from the third slot, guitar is deleted from the first, leaving
        // cooking,football; leaving delete mode is then expected to select the first slot and
        // search cooking.
        activity.findViewById(R.id.vg_keyword1).performLongClick();
        activity.findViewById(R.id.vg_keyword1).performClick();
        activity.onBackPressed();
        assertTrue(activity.findViewById(R.id.tv_keyword1).isSelected() && activity.findViewById(R.id.tv_keyword1).isShown());
        assertEquals("# cooking", text(activity, R.id.tv_keyword1));
        ApiReplacement.await(() -> firstTitleHas(grid, "cooking"));
        assertTrue(firstTitleHas(grid, "cooking"));
    }

    @Test
    public void searchScreenSearchesKeepsHistoryAndAddsKeywords() throws Exception {
        openKeywordTab();
        // The first custom title-bar button starts the search popup for a result.
        activity.findViewById(R.id.iviewFullCardTitleBar_custom_btn1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        SearchActivity search = popup(SearchActivity.class, started);
        EditText field = search.findViewById(R.id.et_search);
        // While the first search is typed, both the search bar and the coach view show; once this
        // popup's result is handed back, the coach flag is stored as off.
        field.setText("Guitar lesson");
        assertEquals(View.VISIBLE, search.findViewById(R.id.vg_search_bar).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.vg_couch).getVisibility());
        // The IME search action runs the search; the replacement serves three videos for this
        // text.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GridView grid = search.findViewById(R.id.gv_searched_video);
        ApiReplacement.await(() -> grid.getCount() > 0);
        assertEquals(3, grid.getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.vg_searched_video_list).getVisibility());

        // Back from the result list returns to the search view rather than closing the popup.
        search.onBackPressed();
        assertEquals(View.VISIBLE, search.findViewById(R.id.vg_search).getVisibility());
        field.setText("piano");
        // The keyword icon ends the popup with the typed text as a keyword to add; the history it
        // hands back holds only "Guitar lesson", since piano was never searched.
        search.findViewById(R.id.iv_search_keyword).performClick();
        ApiReplacement.handBack(activity, started, search);
        assertEquals("Guitar lesson", preferences().getSearchHistory());
        assertFalse(preferences().isShowCoachView());

        // The full card answers by starting the add popup, which shows the keyword; confirming
        // puts piano at the front of the list and selects it in the first slot.
        started = shadowOf(activity).getNextStartedActivityForResult();
        KeywordAddActivity add = popup(KeywordAddActivity.class, started);
        assertEquals("piano", text(add, R.id.tv_keyword));
        add.findViewById(R.id.btn_confirm).performClick();
        ApiReplacement.handBack(activity, started, add);
        assertEquals("piano,guitar,cooking,football", preferences().getKeywordList(activity));
        assertEquals("# piano", text(activity, R.id.tv_keyword1));
        assertTrue(activity.findViewById(R.id.tv_keyword1).isSelected());
    }

    @Test
    public void aKeywordIsAddedWhileTheKeywordTabIsOff() throws Exception {
        // With the keyword tab off in the settings, the activity is rebuilt so that it reads them,
        // and the keyword is added without the tab ever being shown.
        preferences().setSettingsStatus("1Y,2N");
        activity = Robolectric.buildActivity(FullCardActivity.class).setup().get();
        activity.findViewById(R.id.iviewFullCardTitleBar_custom_btn1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Results are fed directly with receiveResult: a "keyword_add" extra from the search popup
        // makes the full card start the add popup, whose "keyword_added" result stores the keyword
        // and shows the confirmation toast.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("keyword_add", "piano"));
        started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("keyword_added", "piano"));
        assertEquals("piano,guitar,cooking,football", preferences().getKeywordList(activity));
        assertEquals("The keyword was added.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keywordPopupsHandTheirAnswersBack() throws Exception {
        // With ten keywords in the list, the add tile starts the delete popup instead of search,
        // and that popup's delete button hands back a result that puts the full card in delete
        // mode.
        preferences().setKeywordList("a,b,c,d,e,f,g,h,i,guitar");
        openKeywordTab();
        activity.findViewById(R.id.vg_add_keyword).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        KeywordDeleteActivity delete = popup(KeywordDeleteActivity.class, started);
        delete.findViewById(R.id.btn_delete).performClick();
        ApiReplacement.handBack(activity, started, delete);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vg_keyword1_clone).getVisibility());

        // Removing a in delete mode leaves nine keywords, so the add tile now opens the search
        // popup.
        activity.findViewById(R.id.vg_keyword1).performClick();
        activity.onBackPressed();
        activity.findViewById(R.id.vg_add_keyword).performClick();
        started = shadowOf(activity).getNextStartedActivityForResult();
        SearchActivity search = popup(SearchActivity.class, started);
        ((EditText) search.findViewById(R.id.et_search)).setText("guitar");
        search.findViewById(R.id.iv_search_keyword).performClick();
        ApiReplacement.handBack(activity, started, search);
        started = shadowOf(activity).getNextStartedActivityForResult();
        KeywordAddActivity add = popup(KeywordAddActivity.class, started);
        add.findViewById(R.id.btn_confirm).performClick();
        ApiReplacement.handBack(activity, started, add);
        // guitar is already in the list, so confirming is refused with a toast and the list keeps
        // its nine keywords.
        assertEquals("This keyword is already registered.", ShadowToast.getTextOfLatestToast());
        assertEquals("b,c,d,e,f,g,h,i,guitar", preferences().getKeywordList(activity));

        activity.findViewById(R.id.vg_add_keyword).performClick();
        started = shadowOf(activity).getNextStartedActivityForResult();
        search = popup(SearchActivity.class, started);
        ((EditText) search.findViewById(R.id.et_search)).setText("violin");
        search.findViewById(R.id.iv_search_keyword).performClick();
        ApiReplacement.handBack(activity, started, search);
        started = shadowOf(activity).getNextStartedActivityForResult();
        add = popup(KeywordAddActivity.class, started);
        // Cancel in the add popup hands back a result that leaves the list unchanged.
        add.findViewById(R.id.btn_cancel).performClick();
        ApiReplacement.handBack(activity, started, add);
        assertEquals("b,c,d,e,f,g,h,i,guitar", preferences().getKeywordList(activity));
    }

    /** Opens the search screen on its own and searches for the text. */
    private SearchActivity searchFor(String text) {
        // An empty history extra starts the popup with no search history.
        Intent intent = new Intent(activity, SearchActivity.class).putExtra("search_history", "");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void searchResultsAreShownPagedAndOpened() throws Exception {
        SearchActivity search = searchFor("in");
        GridView grid = search.findViewById(R.id.gv_searched_video);
        ApiReplacement.await(() -> grid.getChildCount() > 0);
        assertTrue(grid.isShown());
        // One scroll to the end loads the second page, 18 rows in all; the next scroll yields the
        // last-page toast.
        ApiReplacement.scrollToEnd(grid);
        assertEquals(18, grid.getCount());
        ApiReplacement.scrollToEnd(grid);
        assertEquals("This is the last page.", ShadowToast.getTextOfLatestToast());
        // Tapping a row is expected to open the mobile watch URL built from that item's id.
        grid.performItemClick(grid.getChildAt(0), grid.getFirstVisiblePosition(), 0);
        assertEquals("http://m.youtube.com/watch?v=" + ((Items) grid.getItemAtPosition(grid.getFirstVisiblePosition())).id,
                shadowOf(search).getNextStartedActivity().getDataString());
    }

    /** Waits, without running the main looper, until Volley has handed it the given number of answers. */
    private void awaitAnswers(AtomicInteger answers, int count) throws InterruptedException {
        // Polls every 25 ms for about 10 s at most; the main looper is not run, so the answers
        // stay undelivered and their delivery order is left to the later await.
        for (int i = 0; i < 400 && answers.get() < count; i++) {
            Thread.sleep(25);
        }
    }

    @Test
    public void aNewSearchKeepsItsRowsFromTheLastPagesLateDetails() throws Exception {
        SearchActivity search = searchFor("in");
        EditText field = search.findViewById(R.id.et_search);
        GridView grid = search.findViewById(R.id.gv_searched_video);
        // Waits until the first row's view count has arrived, so page one's requests are done
        // before the counter is added.
        ApiReplacement.await(() -> grid.getCount() > 0 && ((Items) grid.getItemAtPosition(0)).statistics.viewCount.length() > 0);
        AtomicInteger answers = new AtomicInteger();
        // The dispatch-finished event fires on Volley's own threads, so the count is kept in an
        // AtomicInteger.
        RequestQueue.RequestEventListener counter = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) {
                answers.incrementAndGet();
            }
        };
        RequestQueue queue = YoutubeNetworkManager.getInstance(search).getRequestQueue();
        queue.addRequestEventListener(counter);
        try {
            // The next page is asked for, and a new search sent before that page is shown: its
            // details then come after the new search has replaced the grid.
            grid.setSelection(grid.getCount() - 1);
            // Measuring and laying out the grid by hand applies the new selection, as a scroll
            // would, so the next page is requested without running the looper.
            grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
            grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
            awaitAnswers(answers, 1);
            // Back returns to the search field, and the new search is sent while the next page's
            // answer still waits on the main looper.
            search.onBackPressed();
            field.setText("guitar");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            awaitAnswers(answers, 2);
            // Only when four answers are in and the ninth row has its view count does the looper
            // settle; the assertions then expect the grid to hold just the new search's nine rows,
            // with the old page's late answer not mixed in.
            ApiReplacement.await(() -> answers.get() == 4 && ((Items) grid.getItemAtPosition(8)).statistics.viewCount.length() > 0);
        } finally {
            // Removed in finally so that a failure does not leave the counter attached to the
            // queue.
            queue.removeRequestEventListener(counter);
        }
        assertEquals(9, grid.getCount());
        assertEquals("Guitar hero style rhythm game", ((Items) grid.getItemAtPosition(8)).snippet.title);
        assertEquals("455000", ((Items) grid.getItemAtPosition(8)).statistics.viewCount);
    }

    @Test
    public void anotherKeywordPagesAgainAfterALastPage() throws Exception {
        // After the guitar pages run out, switching to football and back to guitar is expected to
        // restart paging, so the next scroll reaches 9 rows again instead of the last-page toast.
        GridView grid = openKeywordTab();
        ApiReplacement.scrollToEnd(grid);
        ApiReplacement.scrollToEnd(grid);
        assertEquals("This is the last page.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.vg_keyword3).performClick();
        ApiReplacement.await(() -> firstTitleHas(grid, "football"));
        activity.findViewById(R.id.vg_keyword1).performClick();
        ApiReplacement.await(() -> firstTitleHas(grid, "guitar"));
        ApiReplacement.scrollToEnd(grid);
        assertEquals(9, grid.getCount());
    }

    @Test
    public void searchHistoryKeepsTheNewestFiveWithoutRepeats() throws Exception {
        // The history starts full with five entries.
        Intent intent = new Intent(activity, SearchActivity.class).putExtra("search_history", "a,b,c,d,e");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        ListView history = search.findViewById(R.id.lv_search_history);
        // Searching c, which is already in the history, moves it to the front instead of adding a
        // copy: c,a,b,d,e.
        field.setText("c");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.onBackPressed();
        assertEquals("c", history.getItemAtPosition(0));
        assertEquals("e", history.getItemAtPosition(4));
        // "# f" is stored as f without its leading "# "; the history keeps five entries, so e
        // drops off: f,c,a,b,d.
        field.setText("# f");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.onBackPressed();
        // A blank search does nothing: the search view stays and the history is unchanged.
        field.setText(" ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, search.findViewById(R.id.vg_search).getVisibility());
        search.onBackPressed();
        assertEquals("f,c,a,b,d", shadowOf(search).getResultIntent().getStringExtra("search_history"));
        // After the five entries, the history list has a sixth row for deleting all history.
        assertEquals("Delete all history", history.getItemAtPosition(5));
    }
}
