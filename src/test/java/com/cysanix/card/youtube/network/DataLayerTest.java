/*
 * Exercises the request layer directly. Each request is built by RequestFactory and sent through
 * the YoutubeNetworkManager singleton. Its listener stores the parsed answer in an
 * AtomicReference, or the shared error reference gets the failure, and send polls until one of
 * them is set. With ApiReplacement started, the tests check paging by token, category filtering,
 * order of detail lookups, word search, chained signed-in lookups and the 401 refusal of an
 * unknown token.
 */
package com.cysanix.card.youtube.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cysanix.card.youtube.ApiReplacement;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.data.ResponsListSearch;
import com.cysanix.card.youtube.data.ResponsListSnippet;
import com.cysanix.card.youtube.data.ResponseChannelListContentDetails;
import com.cysanix.card.youtube.data.SearchItem;
import com.cysanix.card.youtube.network.request.RequestFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private static final String TOKEN = "token:tester@example.com";
    private RequestFactory factory;
    /**
     * Shared by every send in a test. Once an error is set, later sends stop waiting at once and
     * return whatever answer they have, possibly null. JUnit makes a new instance for each test,
     * so it starts out null.
     */
    private final AtomicReference<VolleyError> error = new AtomicReference<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        ApiReplacement.start();
        context = RuntimeEnvironment.getApplication();
        factory = new RequestFactory();
    }

    /**
     * The listener just stores the parsed response, which ends the wait in send.
     */
    private <T> Response.Listener<T> into(AtomicReference<T> answer) {
        return answer::set;
    }

    private Response.ErrorListener errors() {
        return error::set;
    }

    /**
     * Returns null when the error listener fired instead of the answer.
     */
    private <T> T send(Request<?> request, AtomicReference<T> answer) throws InterruptedException {
        YoutubeNetworkManager.getInstance(context).request(request);
        ApiReplacement.await(() -> answer.get() != null || error.get() != null);
        return answer.get();
    }

    /**
     * Asks for pages of "8" items, as the first page's size confirms. An empty token means the
     * first page.
     */
    private ResponsListSnippet popular(String category, String token) throws InterruptedException {
        AtomicReference<ResponsListSnippet> answer = new AtomicReference<>();
        return send(factory.getListData(context, into(answer), errors(), category, "8", token), answer);
    }

    /**
     * Follows nextPageToken until it comes back empty, collecting 30 items in total. View counts
     * are strings, so they are parsed as Long to check the items never rise from one to the next.
     */
    @Test
    public void popularListPagesByViewsUntilTheEmptyToken() throws Exception {
        ResponsListSnippet first = popular("0", "");
        assertEquals(8, first.items.size());
        assertEquals("Top ten football goals of the week", first.items.get(0).snippet.title);
        assertEquals("Football Today", first.items.get(0).snippet.channelTitle);
        assertEquals("PT4M13S", first.items.get(0).contentDetails.duration);
        ArrayList<Items> all = new ArrayList<>(first.items);
        String token = first.nextPageToken;
        while (!token.isEmpty()) {
            ResponsListSnippet next = popular("0", token);
            all.addAll(next.items);
            token = next.nextPageToken;
        }
        assertEquals(30, all.size());
        for (int i = 1; i < all.size(); i++) {
            assertTrue(Long.parseLong(all.get(i - 1).statistics.viewCount) >= Long.parseLong(all.get(i).statistics.viewCount));
        }
    }

    /**
     * All 7 matches fit on one page, so no next token is given.
     */
    @Test
    public void categoryFilterKeepsOnlyThatCategory() throws Exception {
        ResponsListSnippet sports = popular("17", "");
        assertEquals(7, sports.items.size());
        for (Items item : sports.items) {
            assertEquals("Football Today", item.snippet.channelTitle);
        }
        assertEquals("", sports.nextPageToken);
    }

    /**
     * Answers keep the order of the ids asked for, vid05 before vid01, not a sorted order.
     */
    @Test
    public void detailsComeInTheOrderAsked() throws Exception {
        AtomicReference<ResponsListSnippet> answer = new AtomicReference<>();
        ResponsListSnippet details = send(factory.getListContentDetails(into(answer), errors(),
                new ArrayList<>(Arrays.asList("vid05", "vid01", "vid26"))), answer);
        assertEquals(3, details.items.size());
        assertEquals("vid05", details.items.get(0).id);
        assertEquals("PT5M", details.items.get(0).contentDetails.duration);
        assertEquals("vid01", details.items.get(1).id);
        assertEquals("PT3H1M", details.items.get(2).contentDetails.duration);
        assertEquals("1010000", details.items.get(2).statistics.viewCount);
    }

    /**
     * Both words of the query must appear in each title, compared in lower case, giving 3 hits.
     * Every hit carries a video id.
     */
    @Test
    public void searchMatchesEveryWord() throws Exception {
        AtomicReference<ResponsListSearch> answer = new AtomicReference<>();
        ResponsListSearch found = send(factory.getListSearch(context, into(answer), errors(), "0", "8", "Guitar lesson", ""), answer);
        assertEquals(3, found.items.size());
        for (SearchItem item : found.items) {
            assertTrue(item.snippet.title.toLowerCase().contains("guitar"));
            assertTrue(item.snippet.title.toLowerCase().contains("lesson"));
            assertTrue(item.id.videoId.startsWith("vid"));
        }
    }

    /**
     * Chains lookups for the token's account. The account's channel gives the likes playlist,
     * whose first page of 8 has a next token. The third subscription's channel id gives that
     * channel's uploads playlist, whose items are checked by channel title.
     */
    @Test
    public void signedInCallsAnswerForTheTokensAccount() throws Exception {
        AtomicReference<ResponseChannelListContentDetails> mine = new AtomicReference<>();
        send(factory.getChannelsList(into(mine), errors(), TOKEN), mine);
        String likes = mine.get().items.get(0).contentDetails.relatedPlaylists.likes;

        AtomicReference<ResponsListSnippet> items = new AtomicReference<>();
        send(factory.getPlayListItems(into(items), errors(), likes, "8", "", TOKEN), items);
        assertEquals(8, items.get().items.size());
        assertEquals("vid10", items.get().items.get(0).snippet.resourceId.videoId);
        assertNotEquals("", items.get().nextPageToken);

        AtomicReference<ResponsListSnippet> subscriptions = new AtomicReference<>();
        send(factory.getSubscriptions(into(subscriptions), errors(), TOKEN), subscriptions);
        assertEquals(3, subscriptions.get().items.size());
        assertEquals("Home Kitchen", subscriptions.get().items.get(2).snippet.title);
        String channel = subscriptions.get().items.get(2).snippet.resourceId.channelId;

        AtomicReference<ResponseChannelListContentDetails> uploads = new AtomicReference<>();
        send(factory.getChannels(into(uploads), errors(), TOKEN, channel), uploads);
        AtomicReference<ResponsListSnippet> uploaded = new AtomicReference<>();
        send(factory.getPlayListItems(into(uploaded), errors(),
                uploads.get().items.get(0).contentDetails.relatedPlaylists.uploads, "8", "", TOKEN), uploaded);
        assertEquals(8, uploaded.get().items.size());
        assertEquals("Home Kitchen", uploaded.get().items.get(0).snippet.channelTitle);
    }

    /**
     * An unknown token reaches the error listener with status 401, and the answer listener is
     * never called.
     */
    @Test
    public void unknownTokenIsRefusedWith401() throws Exception {
        AtomicReference<ResponseChannelListContentDetails> mine = new AtomicReference<>();
        send(factory.getChannelsList(into(mine), errors(), "token:nobody@example.com"), mine);
        assertEquals(null, mine.get());
        assertEquals(401, error.get().networkResponse.statusCode);
    }
}
