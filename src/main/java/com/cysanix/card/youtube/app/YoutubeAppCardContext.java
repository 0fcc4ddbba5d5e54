/*
 * Loads YouTube video lists for a card through YoutubeNetworkManager and RequestFactory, keeps
 * each category's items and next-page token in public fields, and pushes updates to the views held
 * by the full card. A category request either fetches a page directly or first looks up a
 * channel's playlist id and then calls requestPlayList. On success the playlist and search paths
 * end in requestDetail, which fills durations and view counts, refreshes the view and hides the
 * loading view. A first page clears and refills its list, a next page appends using the stored
 * token, and an empty token ends paging with a toast. Login state comes from the stored auth
 * token, and a connectivity broadcast reloads the current category when its list is empty.
 */
package com.cysanix.card.youtube.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.app.card.CardContext;
import com.cysanix.card.youtube.app.card.FullCard;
import com.cysanix.card.youtube.app.card.MiniCard;
import com.cysanix.card.youtube.data.Items;
import com.cysanix.card.youtube.data.ResponsListSearch;
import com.cysanix.card.youtube.data.ResponsListSnippet;
import com.cysanix.card.youtube.data.ResponseChannelListContentDetails;
import com.cysanix.card.youtube.data.SearchItem;
import com.cysanix.card.youtube.data.SubscribeChannel;
import com.cysanix.card.youtube.network.YoutubeNetworkManager;
import com.cysanix.card.youtube.network.request.RequestFactory;
import com.cysanix.card.youtube.picasso.CustomPicasso;
import com.cysanix.card.youtube.preferences.YoutubeContextPreferencesManager;
import com.cysanix.card.youtube.util.YoutubeCommonUtil;
import com.cysanix.card.youtube.util.YoutubeExceptionUtil;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of CardContext that supplies the full card built in the constructor, no mini card, and
 * the menu types; the list, channel and token fields are public and are written by the response
 * callbacks below.
 */
public class YoutubeAppCardContext extends CardContext {
    private static final String TAG = YoutubeAppCardContext.class.getSimpleName();

    /**
     * Page size passed as text to every list, search and playlist request; the worked positions
     * below assume full pages of eight.
     */
    private static final String MAXRESULTS = "8";

    /**
     * Created in the constructor before anything else, and dereferenced by every response callback
     * to show or hide the loading view and to reach the category views, which may still be null.
     */
    public YoutubeAppFullCard mYoutubeFullCard = null;
    /**
     * Static, so each new context replaces the instance seen through this class everywhere; it is
     * built in the constructor with a size argument derived from screen density.
     */
    public static CustomPicasso picasso;

    public ArrayList<SearchItem> searchItem = new ArrayList<>();
    /**
     * Each of these lists holds one category's items in display order: a first-page response
     * clears and refills it, a next page appends at the end, and requestDetail later fills details
     * starting at the index where that page began.
     */
    public ArrayList<Items> mainDataItem = new ArrayList<>();
    public ArrayList<Items> interestDataItem = new ArrayList<>();
    public ArrayList<Items> favoriteDataItem = new ArrayList<>();
    public ArrayList<Items> laterViewingVideoDataItem = new ArrayList<>();
    public ArrayList<Items> subscribeChannelDataItem = new ArrayList<>();

    /**
     * Cleared and rebuilt from each subscriptions response, one entry per subscribed channel with
     * its id and title, in response order.
     */
    public ArrayList<SubscribeChannel> subscribeChannelList = new ArrayList<>();

    /**
     * Each token holds the next-page token from its category's last response and starts empty;
     * asking for a next page while it is empty shows the last-page toast instead of sending a
     * request.
     */
    public String mainNextPageToken = "";
    public String interestNextPageToken = ""; 
    public String favoriteNextPageToken = "";
    public String laterViewingVideoNextPageToken = "";
    public String subscribeChannelPageToken = "";

    public String interestState = "";
    public String favoriteState = "";
    public String laterViewingVideoState = "";
    public String subscribeChannelState = "";

    /**
     * Read only by getSupportMenuType; isLogin reads the stored token instead, so the two can
     * differ until setLogin or saveToken is called.
     */
    private boolean mIsLogin = false;
    private boolean mIsSquareType = true;
    private RequestFactory volleyFactory;

    /**
     * Order matters here: the preferences manager is initialized before any token is read or
     * stored, the login flag is derived from the stored token, and the connectivity receiver is
     * registered so a later reconnect can reload an empty category.
     */
    public YoutubeAppCardContext(String id, Context context, HashMap<String, Object> metainfo) {
        super(id, context, metainfo);

        mYoutubeFullCard = new YoutubeAppFullCard(this);

        YoutubeContextPreferencesManager.getInstance().initialize(mContext);

        // The cast applies to the whole product, so a fractional density counts. A density of 2.0
        // gives 2 * 60 * 300 * 300 = 10,800,000, and a density of 0.75 gives 4,050,000.
        picasso = new CustomPicasso(mContext, (int) (context.getResources().getDisplayMetrics().density * 60 * 300 * 300));

        // Stores a marker under this key each time a context is built; nothing in this class reads
        // it back.
        YoutubeContextPreferencesManager.getInstance().setString("YoutubeCardContext", "Initialized");

        String tokenString = YoutubeContextPreferencesManager.getInstance().loadAuthToken();

        // A missing or empty stored token means logged out.
        if (tokenString == null || tokenString.equals("")) {
            mIsLogin = false;
        } else {
            mIsLogin = true;
        }

        // Listens for connectivity changes on mContext; mNetworkStatusReceiver decides what a
        // change triggers.
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetworkStatusReceiver, intentFilter);

        // Builds the typed Volley requests used by every request method here except
        // getSubscribeChannelSections, which builds its own.
        volleyFactory = new RequestFactory();
    }
    
    /**
     * Fetches one page of the category list for videoCategoryId; only type "mainItem" stores
     * results, and unlike the playlist and search paths it does not call requestDetail, so the
     * view is updated straight from the list response. With items for any other type nothing is
     * stored and the loading view is just hidden.
     */
    public void requestCardList(String videoCategoryId, String type, boolean nextPage, final boolean isSwipeRefresh) {
        // When the card is unavailable nothing is requested and the loading view is never shown,
        // so there is nothing to hide.
        if(!YoutubeExceptionUtil.isCardAvailable(mContext)){
            return;
        }

        // An empty token asks for the first page.
        String nextPageToken = "";
       
        // The last-page check runs before the loading view is shown, so this early return leaves
        // nothing to hide.
        if(nextPage && type.equals("mainItem")){
            nextPageToken = mainNextPageToken;

            if(nextPageToken.equals("")){
                Toast.makeText(mContext, mContext.getResources().getString(R.string.youtube_lastpage), Toast.LENGTH_LONG).show();
                return;
            }
        }
        
        if(!isSwipeRefresh)
            mYoutubeFullCard.showLoadingView();
       
        YoutubeNetworkManager.getInstance(mContext).request(
                volleyFactory.getListData(mContext, new Response.Listener<ResponsListSnippet>() {
                    @Override
                    public void onResponse(ResponsListSnippet data) {
                        // An empty page leaves the stored list and token as they were; showNodata
                        // marks the view and hides the loading view.
                        if(data.items.isEmpty()){
                            showNodata(type);
                        }else {
                            try {
                                if (type.equals("mainItem")) {
                                    // The token is replaced on every non-empty response, so the
                                    // next scroll asks for the page after this one.
                                    mainNextPageToken = data.nextPageToken;
                                    // A first page replaces the whole list and redraws it with
                                    // listUpdate; a next page is appended and the view gets
                                    // dataUpdate after its mIsLoading is set to true, the same
                                    // pattern used for each next page in this class.
                                    if (!nextPage) {
                                        mainDataItem.clear();
                                        mainDataItem.addAll(data.items);

                                        if(mYoutubeFullCard.mPopularVideoView != null)
                                            mYoutubeFullCard.mPopularVideoView.listUpdate();
                                    } else {
                                        mainDataItem.addAll(data.items);

                                        if(mYoutubeFullCard.mPopularVideoView != null) {
                                            mYoutubeFullCard.mPopularVideoView.mIsLoading = true;
                                            mYoutubeFullCard.mPopularVideoView.dataUpdate();
                                        }
                                    }
                                }
                            }catch (NullPointerException | IllegalArgumentException e){

                            }
                            // Reached after success or after a swallowed NullPointerException or
                            // IllegalArgumentException, so the loading view is hidden either way.
                            mYoutubeFullCard.hideLoaingView();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any request error shows no data on the popular view whatever the type; a
                        // null view throws a NullPointerException that is caught and printed here.
                        try {
                            mYoutubeFullCard.hideLoaingView();
                            mYoutubeFullCard.mPopularVideoView.showNoData();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                }, videoCategoryId, MAXRESULTS, nextPageToken));
    }
    
    /**
     * Fetches one page of a playlist with the given auth token and stores it in the list chosen by
     * type. It never shows the loading view itself; requestChannelList and
     * requestSubscribeChannelPlayList are the callers that do, and each exit after the
     * availability check hides it, directly or through requestDetail.
     */
    public void requestPlayList(String playListId, String token, boolean nextPage, final String type){
        if(!YoutubeExceptionUtil.isCardAvailable(mContext)){
            Log.d("isException","isException3");
            return;
        }
       
        String nextPageToken = "";
        // Each next-page branch reads its own category's token and hides the loading view on the
        // last page, because the caller may already have shown it. Types other than these three
        // always ask for the first page.
        if(nextPage && type.equals("favorites")) {
            nextPageToken = favoriteNextPageToken;

            if (nextPageToken.equals("")) {
                mYoutubeFullCard.hideLoaingView();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.youtube_lastpage), Toast.LENGTH_LONG).show();
                return;
            }
        } else if(nextPage && type.equals("later_viewing_video")){
            nextPageToken = laterViewingVideoNextPageToken;

            if (nextPageToken.equals("")) {
                mYoutubeFullCard.hideLoaingView();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.youtube_lastpage), Toast.LENGTH_LONG).show();
                return;
            }
        } else if(nextPage && type.equals("subscribe_channel")){
            nextPageToken = subscribeChannelPageToken;

            if (nextPageToken.equals("")) {
                mYoutubeFullCard.hideLoaingView();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.youtube_lastpage), Toast.LENGTH_LONG).show();
                return;
            }
        }
        
        YoutubeNetworkManager.getInstance(mContext).request(
                volleyFactory.getPlayListItems(new Response.Listener<ResponsListSnippet>() {
                    @Override
                    public void onResponse(ResponsListSnippet data) {
                        try {
                            // items and itemsID are built in the same order, so the i-th id
                            // belongs to the i-th new item; each item's id is the video id from
                            // the entry's resourceId rather than the playlist entry's own id, and
                            // these ids are what requestDetail sends.
                            ArrayList<Items> items = new ArrayList<>();
                            ArrayList<String> itemsID = new ArrayList<>();
                            int startPosition = 0;

                            // An empty page marks the matching view as having no data and leaves
                            // the stored list and token untouched, so earlier pages stay in the
                            // list.
                            if (data.items.isEmpty()) {
                                if (type.equals("favorites")) {
                                    if (mYoutubeFullCard.mFavoriteView != null)
                                        mYoutubeFullCard.mFavoriteView.setCategroyNoData();
                                } else if(type.equals("later_viewing_video")){
                                    if (mYoutubeFullCard.mLaterViewingVideoView != null)
                                        mYoutubeFullCard.mLaterViewingVideoView.setCategroyNoData();
                                } else if(type.equals("subscribe_channel")){
                                    if (mYoutubeFullCard.mSubscribeChannelView != null)
                                        mYoutubeFullCard.mSubscribeChannelView.setCategroyNoData();
                                }

                                mYoutubeFullCard.hideLoaingView();

                                return;
                            }

                            for (int i = 0; i < data.items.size(); i++) {
                                Items item = new Items();

                                itemsID.add(data.items.get(i).snippet.resourceId.videoId);

                                item.id = data.items.get(i).snippet.resourceId.videoId;
                                item.etag = data.items.get(i).etag;
                                item.kind = data.items.get(i).kind;
                                item.snippet = data.items.get(i).snippet;

                                items.add(item);
                            }

                            // startPosition is the list size before appending. Example: favorites
                            // already holds 8 items and a next page brings 8 more, so
                            // startPosition is 8 and the list grows to 16; a first page clears the
                            // list and uses 0.
                            if (type.equals("favorites")) {
                                favoriteNextPageToken = data.nextPageToken;
                                if (!nextPage) {
                                    startPosition = 0;
                                    favoriteDataItem.clear();
                                    favoriteDataItem.addAll(items);
                                } else {
                                    startPosition = favoriteDataItem.size();

                                    favoriteDataItem.addAll(items);
                                }
                            } else if (type.equals("later_viewing_video")) {
                                laterViewingVideoNextPageToken = data.nextPageToken;
                                if (!nextPage) {
                                    startPosition = 0;
                                    laterViewingVideoDataItem.clear();
                                    laterViewingVideoDataItem.addAll(items);
                                } else {
                                    startPosition = laterViewingVideoDataItem.size();

                                    laterViewingVideoDataItem.addAll(items);
                                }
                            } else if (type.equals("subscribe_channel")) {
                                subscribeChannelPageToken = data.nextPageToken;
                                if (!nextPage) {
                                    startPosition = 0;
                                    subscribeChannelDataItem.clear();
                                    subscribeChannelDataItem.addAll(items);
                                } else {
                                    startPosition = subscribeChannelDataItem.size();

                                    subscribeChannelDataItem.addAll(items);
                                }
                            }

                            // The view refresh and the loading-view hide are left to
                            // requestDetail, so this returns early. A type outside the three lists
                            // stores nothing and still reaches requestDetail with position 0.
                            requestDetail(itemsID, type, startPosition, nextPage);
                            return;
                        } catch (NullPointerException | IllegalArgumentException e) {

                        }
                        // Reached only when building or storing the page threw a
                        // NullPointerException or IllegalArgumentException.
                        mYoutubeFullCard.hideLoaingView();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // Hides first so the loading view goes away even when the type's view
                            // is null and the next call throws.
                            mYoutubeFullCard.hideLoaingView();

                            if (type.equals("favorites")) {
                                mYoutubeFullCard.mFavoriteView.setCategroyNoData();
                            } else if (type.equals("later_viewing_video")) {
                                mYoutubeFullCard.mLaterViewingVideoView.setCategroyNoData();
                            } else if (type.equals("subscribe_channel")) {
                                mYoutubeFullCard.mSubscribeChannelView.setCategroyNoData();
                            }
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                }, playListId, MAXRESULTS, nextPageToken, token));
    }

    /**
     * Looks up channelId with the token argument, takes the first channel's uploads playlist, and
     * loads it as the "subscribe_channel" category. isShowLoading is false when
     * requestGetSubscriptions calls this, since that method shows the loading view itself unless
     * refreshing by swipe.
     */
    public void requestSubscribeChannelPlayList(final String channelId, final String token, final boolean nextPage, boolean isShowLoading) {
        if(!YoutubeExceptionUtil.isCardAvailable(mContext)){
            return;
        }

        if(isShowLoading)
            mYoutubeFullCard.showLoadingView();

        YoutubeNetworkManager.getInstance(mContext).request(
                volleyFactory.getChannels(new Response.Listener<ResponseChannelListContentDetails>() {
                    @Override
                    public void onResponse(ResponseChannelListContentDetails data) {
                        try {
                            if (data != null && data.items != null && data.items.size() > 0) {
                                // Only the first returned channel is used; an empty uploads id
                                // falls through to the no-data handling below.
                                String requestData = data.items.get(0).contentDetails.relatedPlaylists.uploads;
                                if (!requestData.equals("")) {
                                    // The playlist is fetched with the token loaded from
                                    // preferences, not the token argument used for the channel
                                    // lookup.
                                    requestPlayList(requestData, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), nextPage, "subscribe_channel");
                                    return;
                                }
                            }
                        } catch (NullPointerException | IllegalArgumentException e) {

                        }
                        // Reached when the response has no channel, has no uploads id, or threw
                        // while being read.
                        mYoutubeFullCard.hideLoaingView();

                        if(mYoutubeFullCard.mSubscribeChannelView != null) {
                            mYoutubeFullCard.mSubscribeChannelView.setCategroyNoData();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try{
                            mYoutubeFullCard.hideLoaingView();
                            mYoutubeFullCard.mSubscribeChannelView.setCategroyNoData();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                }, token, channelId));
    }

    /**
     * Built with a plain StringRequest rather than the factory, so the answer arrives as raw JSON
     * for responseSubscribeChannelSections to parse; channelId and accessToken are concatenated
     * into the URL as given. It does not show the loading view, but both of its handlers hide it.
     */
    private void getSubscribeChannelSections(String channelId, final String accessToken, final boolean nextPage) {
        if(!YoutubeExceptionUtil.isCardAvailable(mContext)){
            return;
        }

        String url = "https://www.googleapis.com/youtube/v3/channelSections?part=contentDetails&channelId=" + channelId
                + "&access_token=" + accessToken;

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String json) {
                responseSubscribeChannelSections(json, nextPage);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorResponseSubscribeChannelSections(error);
            }
        });
        YoutubeNetworkManager.getInstance(mContext).addToRequestQueue(strReq, url);
    }

    /**
     * Collects the first playlist id of each channel section in order; a section without
     * contentDetails or playlists is skipped by the inner catch, while an unparsable response or a
     * missing items array ends at the hide below.
     */
    private void responseSubscribeChannelSections(String response, boolean nextPage) {
        String id = "";
        JSONObject responseObject;
        try {
            responseObject = new JSONObject(response);
            Log.d(TAG, "responseSubscribeChannelSections - responseObject : " + responseObject);

            // ITEM
            JSONArray itemsArray = responseObject.getJSONArray("items");
            Log.d(TAG, "responseSubscribeChannelSections - itemsArray : " + itemsArray);

            ArrayList<String> playListArray = new ArrayList<>();

            for(int i = 0; i < itemsArray.length(); i ++) {
                try {
                    JSONObject playListsObject = itemsArray.getJSONObject(i);
                    Log.d(TAG, "responseSubscribeChannelSections - playListsObject : " + playListsObject);

                    JSONObject contentDetailsObject = playListsObject.getJSONObject("contentDetails");
                    Log.d(TAG, "responseSubscribeChannelSections - contentDetailsObject : " + contentDetailsObject);

                    JSONArray playlistsArray = contentDetailsObject.getJSONArray("playlists");
                    // Only the first playlist of each section is kept.
                    id = (String)playlistsArray.get(0);
                    playListArray.add(id);
                    Log.d(TAG, "responseSubscribeChannelSections - playlistsArray : " + id);
                } catch (JSONException e) {
                    continue;
                }
            }

            // Prefer the second section's playlist when there is more than one
            if(playListArray.size() > 0){
                // Worked example: sections yielding ids A, B and C load B; a single section
                // yielding A loads A.
                if(playListArray.size() > 1) {
                    id = playListArray.get(1);
                } else {
                    id = playListArray.get(0);
                }
                // Loads the chosen playlist as the subscribe-channel category with the stored
                // token; requestPlayList or requestDetail then hides the loading view.
                requestPlayList(id, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), nextPage, "subscribe_channel");
                return;
            }
        } catch (JSONException e) {
        }
        // Reached when no section gave a playlist id or the response did not parse.
        mYoutubeFullCard.hideLoaingView();
    }

    private void errorResponseSubscribeChannelSections(VolleyError error) {
        mYoutubeFullCard.hideLoaingView();
    }
    
    /**
     * Unlike the other request methods, the last-page check comes before the availability check,
     * so the toast can show even when the card is unavailable. Only type "interest_keyword" stores
     * results; any other type with items still goes to requestDetail with position 0.
     */
    public void requestSearch(String videoCategoryId, String searchText,  final String type, boolean nextPage, final boolean isSwipeRefresh){
        String nextPageToken = "";
        if(nextPage && type.equals("interest_keyword")) {

            nextPageToken = interestNextPageToken;
            if(nextPageToken.equals("")){
                Toast.makeText(mContext, mContext.getResources().getString(R.string.youtube_lastpage), Toast.LENGTH_LONG).show();
                return;
            }
        }
       
        if(!YoutubeExceptionUtil.isCardAvailable(mContext)){
            return;
        }
        
        if(!isSwipeRefresh)
            mYoutubeFullCard.showLoadingView();
        
        YoutubeNetworkManager.getInstance(mContext).request(
                volleyFactory.getListSearch(mContext, new Response.Listener<ResponsListSearch>() {
                    @Override
                    public void onResponse(ResponsListSearch data) {
                        // An empty result leaves the stored list and token as they were.
                        if(data.items.isEmpty()){
                            showNodata(type);
                            mYoutubeFullCard.hideLoaingView();
                        } else {
                            try {
                                ArrayList<Items> items = new ArrayList<>();
                                ArrayList<String> itemsID = new ArrayList<>();
                                // position becomes the interest list's size before this page, the
                                // index requestDetail starts filling from.
                                int position = 0;
                                for (int i = 0; i < data.items.size(); i++) {
                                    itemsID.add(data.items.get(i).id.videoId);
                                    Items item = new Items();
                                    item.id = data.items.get(i).id.videoId;
                                    item.etag = data.items.get(i).etag;
                                    item.kind = data.items.get(i).kind;
                                    item.snippet = data.items.get(i).snippet;

                                    items.add(item);
                                }

                                if (type.equals("interest_keyword")) {
                                    interestNextPageToken = data.nextPageToken;
                                    if (!nextPage) {
                                        interestDataItem.clear();
                                        position = 0;
                                        interestDataItem.addAll(items);
                                        // A first page redraws the list now, before details
                                        // arrive; requestDetail calls dataUpdate again once
                                        // durations and view counts are filled.
                                        if (mYoutubeFullCard.mInterestKeywordView != null)
                                            mYoutubeFullCard.mInterestKeywordView.listUpdate();
                                    } else {
                                        position = interestDataItem.size();

                                        interestDataItem.addAll(items);

                                        if (mYoutubeFullCard.mInterestKeywordView != null) {
                                            mYoutubeFullCard.mInterestKeywordView.mIsLoading = true;
                                            mYoutubeFullCard.mInterestKeywordView.dataUpdate();
                                        }
                                    }
                                }


                                // The loading view stays up until requestDetail hides it.
                                requestDetail(itemsID, type, position, nextPage);
                            }catch (NullPointerException | IllegalArgumentException e){
                                // On a NullPointerException or IllegalArgumentException the detail
                                // request is never sent, so the loading view is hidden here.
                                mYoutubeFullCard.hideLoaingView();
                            }
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try{
                            // A search error only hides the loading view; the stored list and the
                            // views stay as they were.
                            mYoutubeFullCard.hideLoaingView();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                }, videoCategoryId, MAXRESULTS, searchText, nextPageToken));
    }
    
    /**
     * Fills duration and view count into items that were already appended to the list named by
     * type. position is the list size before that page was added, and each detail goes to the item
     * of its own video among itemsId's from there. The list view is refreshed only after this, so
     * the loading view stays up until details arrive.
     */
    private void requestDetail(ArrayList<String> itemsId, final String type, final int position, boolean nextPage){
        // Unlike the public request methods it neither checks card availability nor shows the
        // loading view; it is called only from successful playlist and search responses, which
        // already passed that check.
        YoutubeNetworkManager.getInstance(mContext).request(
                volleyFactory.getListContentDetails(new Response.Listener<ResponsListSnippet>() {
                    @Override
                    public void onResponse(ResponsListSnippet data) {
                        Log.d("requestCardList", "onResponse requestViewCount call : " + data.items.size() + "," + position);
                        
                        try{
                            // If details come back for fewer ids than were sent, the items left
                            // out keep their empty details. Any NullPointerException or
                            // IllegalArgumentException stops the loop and skips the view refresh
                            // below, but the loading view is still hidden.
                            for(int i=0; i< data.items.size(); i++){
                                if(type.equals("mainItem")) {
                                    Log.d("requestCardList", "onResponse requestViewCount call" + data.items.get(i).contentDetails.duration);
                                    // Worked example: after a second page of 8 search results,
                                    // position is 8, so the details land at indexes 8 to 15. The
                                    // first page's entries are left alone.
                                    YoutubeCommonUtil.fillDetail(mainDataItem, position, itemsId, data.items.get(i));
                                } else if (type.equals("interest_keyword")) {
                                    Log.d("requestCardList", "onResponse requestViewCount call" + data.items.get(i).contentDetails.duration);
                                    YoutubeCommonUtil.fillDetail(interestDataItem, position, itemsId, data.items.get(i));
                                } else if (type.equals("favorites")) {
                                    Log.d("requestCardList", "onResponse requestViewCount call" + data.items.get(i).contentDetails.duration);
                                    YoutubeCommonUtil.fillDetail(favoriteDataItem, position, itemsId, data.items.get(i));
                                } else if (type.equals("later_viewing_video")) {
                                    Log.d("requestCardList", "onResponse requestViewCount call" + data.items.get(i).contentDetails.duration);
                                    YoutubeCommonUtil.fillDetail(laterViewingVideoDataItem, position, itemsId, data.items.get(i));
                                } else if (type.equals("subscribe_channel")) {
                                    Log.d("requestCardList", "onResponse requestViewCount call" + data.items.get(i).contentDetails.duration);
                                    YoutubeCommonUtil.fillDetail(subscribeChannelDataItem, position, itemsId, data.items.get(i));
                                }
                            }
                            // For every type except interest_keyword the refresh mirrors the page
                            // step: a first page uses listUpdate, a next page sets mIsLoading to
                            // true and calls dataUpdate.
                            if(type.equals("mainItem")) {
                                if (mYoutubeFullCard.mPopularVideoView != null) {
                                    if (!nextPage) {
                                        mYoutubeFullCard.mPopularVideoView.listUpdate();
                                    } else {
                                        mYoutubeFullCard.mPopularVideoView.mIsLoading = true;
                                        mYoutubeFullCard.mPopularVideoView.dataUpdate();
                                    }
                                }
                            }else if (type.equals("interest_keyword")) {
                                if (mYoutubeFullCard.mInterestKeywordView != null) {
                                    // Only a next page sets the paging latch back here: the search answer
                                    // already did so for a first page, and doing it again could ask for its
                                    // next page twice.
                                    if (nextPage)
                                        mYoutubeFullCard.mInterestKeywordView.mIsLoading = true;
                                    mYoutubeFullCard.mInterestKeywordView.dataUpdate();
                                }
                            } else if(type.equals("favorites")){
                                if(mYoutubeFullCard.mFavoriteView != null){
                                    if(!nextPage){
                                        mYoutubeFullCard.mFavoriteView.listUpdate();
                                    }else{
                                        mYoutubeFullCard.mFavoriteView.mIsLoading = true;
                                        mYoutubeFullCard.mFavoriteView.dataUpdate();
                                    }
                                }
                            } else if(type.equals("later_viewing_video")){
                                if(mYoutubeFullCard.mLaterViewingVideoView != null){
                                    if(!nextPage){
                                        mYoutubeFullCard.mLaterViewingVideoView.listUpdate();
                                    }else{
                                        mYoutubeFullCard.mLaterViewingVideoView.mIsLoading = true;
                                        mYoutubeFullCard.mLaterViewingVideoView.dataUpdate();
                                    }
                                }
                            } else if(type.equals("subscribe_channel")){
                                if(mYoutubeFullCard.mSubscribeChannelView != null){
                                    if(!nextPage){
                                        mYoutubeFullCard.mSubscribeChannelView.listUpdate();
                                    }else{
                                        mYoutubeFullCard.mSubscribeChannelView.mIsLoading = true;
                                        mYoutubeFullCard.mSubscribeChannelView.dataUpdate();
                                    }
                                }
                            }
                        }catch (NullPointerException e) {

                        }catch (IllegalArgumentException e){

                        }

                        // Runs after the refresh and also after a swallowed exception, so a thrown
                        // exception does not leave the loading view up.
                        mYoutubeFullCard.hideLoaingView();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try{
                            // A detail error hides the loading view but leaves the page's items in
                            // the list without details.
                            mYoutubeFullCard.hideLoaingView();
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                }, itemsId));
    }
    
    /**
     * Fetches the channel data for token to read one related playlist id chosen by type: likes for
     * "favorites", watchLater for "later_viewing_video", watchHistory for "watchHistory". That
     * playlist is then loaded by requestPlayList with the stored token.
     */
    public void requestChannelList(final String token, final String type, boolean nextPage, final boolean isSwipeRefresh){
        if(!YoutubeExceptionUtil.isCardAvailable(mContext)){
            Log.d("isException","isException2");
            return;
        }
       
        if(!isSwipeRefresh)
            mYoutubeFullCard.showLoadingView();

        YoutubeNetworkManager.getInstance(mContext).request(
                volleyFactory.getChannelsList(new Response.Listener<ResponseChannelListContentDetails>() {
                    @Override
                    public void onResponse(ResponseChannelListContentDetails data) {
                        try {
                            // Any other type leaves this empty, which skips the playlist request
                            // and hides the loading view.
                            String requestData = "";
                            if (type.equals("favorites")) {
                                // Reads only the first channel; a null items list or null field
                                // throws a NullPointerException that is swallowed and ends at the
                                // hide below.
                                requestData = data.items.get(0).contentDetails.relatedPlaylists.likes;
                            } else if (type.equals("later_viewing_video")) {
                                requestData = data.items.get(0).contentDetails.relatedPlaylists.watchLater;

                            } else if (type.equals("watchHistory")) {
                                // With watchHistory the playlist page is fetched, but
                                // requestPlayList stores it in none of its lists.
                                requestData = data.items.get(0).contentDetails.relatedPlaylists.watchHistory;

                            }

                            if (!requestData.equals("")) {
                                requestPlayList(requestData, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), nextPage, type);
                                return;
                            }
                        }catch (NullPointerException | IllegalArgumentException e){
                            
                        }
                        mYoutubeFullCard.hideLoaingView();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mYoutubeFullCard.hideLoaingView();
                        // An error that carries no network response ends here after hiding the
                        // loading view.
                        if(error.networkResponse == null)
                            return;
                        // A 401 asks the full card to refresh the access token that failed; other
                        // status codes only hide the loading view.
                        if(error.networkResponse.statusCode == 401){
                            try {
                                mYoutubeFullCard.refreshAccessToken(token);
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                    }
                }, token));
    }

    /**
     * Reloads the subscribed channels into subscribeChannelList. With the subscribe-channel view
     * present it only refreshes that view's channel list; without it, it goes on to load the first
     * channel's uploads.
     */
    public void requestGetSubscriptions(final String token, final boolean isSwipeRefresh){
        if(!YoutubeExceptionUtil.isCardAvailable(mContext)){
            Log.d("isException","isException2");
            return;
        }

        if(!isSwipeRefresh)
            mYoutubeFullCard.showLoadingView();

        YoutubeNetworkManager.getInstance(mContext).request(
                volleyFactory.getSubscriptions(new Response.Listener<ResponsListSnippet>() {
                    @Override
                    public void onResponse(ResponsListSnippet data) {
                        try {
                            Log.d(TAG, "getSubscriptions - data : " + data);
                            // Cleared before the null checks, so an empty response leaves no
                            // channels.
                            subscribeChannelList.clear();

                            if (data != null && data.items != null && data.items.size() > 0) {
                                for(int i = 0; i < data.items.size(); i ++) {
                                    SubscribeChannel subscribeChannel = new SubscribeChannel();
                                    subscribeChannel.channelId = data.items.get(i).snippet.resourceId.channelId;
                                    subscribeChannel.title = data.items.get(i).snippet.title;

                                    subscribeChannelList.add(subscribeChannel);
                                }

                                // Both branches return before the hide at the end; without a view,
                                // the chained requests for the first channel hide the loading view
                                // when they finish.
                                if(mYoutubeFullCard.mSubscribeChannelView != null) {
                                    mYoutubeFullCard.mSubscribeChannelView.updateSubscribeChannelList();
                                    return;
                                }else {
                                    String channelId = subscribeChannelList.get(0).channelId;
                                    // The loading view is not shown again because this method
                                    // already showed it unless refreshing by swipe; nextPage is
                                    // false, so the first page is loaded.
                                    requestSubscribeChannelPlayList(channelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, false);

                                    return;
                                }
                            } else {
                                if(mYoutubeFullCard.mSubscribeChannelView != null)
                                    mYoutubeFullCard.mSubscribeChannelView.setCategroyNoData();
                            }
                        }catch (NullPointerException | IllegalArgumentException e){

                        }
                        mYoutubeFullCard.hideLoaingView();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mYoutubeFullCard.hideLoaingView();
                        if(error.networkResponse == null)
                            return;
                        Log.d(TAG, "JODY_LOG - error.networkResponse.statusCode : " + error.networkResponse.statusCode);
                        // Same 401 handling as requestChannelList.
                        if(error.networkResponse.statusCode == 401){
                            try {
                                mYoutubeFullCard.refreshAccessToken(token);
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                    }
                }, token));
    }
    
           
    @Override
    public FullCard getFullCard() {
        return mYoutubeFullCard;
    }

    /**
     * This card has no mini card: null for every type.
     */
    @Override
    public MiniCard getMiniCard(int miniCardType) {
        return null;
    }

    @Override
    public int[] getSupportMenuType() {
        // Always returns five entries. Only the last entry depends on login state: log out when
        // logged in, log in otherwise.
        int[] supportMenuType = new int[5];

        supportMenuType[0] = TYPE_MENU_EXECUTEAPP;
        supportMenuType[1] = TYPE_MENU_SHOWGUIDE;
        supportMenuType[2] = TYPE_MENU_SEARCH;

        supportMenuType[3] = TYPE_MENU_SETTINGS;

        if (mIsLogin) {
            supportMenuType[4] = TYPE_MENU_LOGOUT;
        } else {
            supportMenuType[4] = TYPE_MENU_LOGIN;
        }

        return supportMenuType;
    }

    /**
     * Reads the stored token on each call rather than mIsLogin, so it reflects saveToken at once
     * but is not changed by setLogin.
     */
    public boolean isLogin() {
        if(YoutubeContextPreferencesManager.getInstance().loadAuthToken().equals("")) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Only changes the menu returned by getSupportMenuType; the stored token stays as it is.
     */
    public void setLogin(boolean isLogin) {
        mIsLogin = isLogin;
    }

    private final BroadcastReceiver mNetworkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean bNetworkOk = true;
            // A missing extra reads as false, so a broadcast without it counts as connected.
            if (intent.getExtras().getBoolean(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY)) {
                bNetworkOk = false;
            }

            if (bNetworkOk) {
                // Reloads only when the current category's list is empty, so regaining a
                // connection keeps pages already loaded.
                if (!isDataExist()) {
                    requestData();
                }
            }
        }
    };

    /**
     * Whether the current category's list holds items.
     */
    public boolean isDataExist() {
        // Worked mapping: 1 picks the interest list, 2 favorites, 3 watch later, 4 subscribed
        // channels, and any other value, 0 included, picks the main list.
        int categoryType = YoutubeContextPreferencesManager.getInstance().getCategoryType();
        ArrayList<Items> list = categoryType == 1 ? interestDataItem : categoryType == 2 ? favoriteDataItem
                : categoryType == 3 ? laterViewingVideoDataItem : categoryType == 4 ? subscribeChannelDataItem : mainDataItem;
        return !list.isEmpty();
    }
    
    /**
     * Asks for the current category's first page, as the full card's update does.
     */
    private void requestData() {
        mYoutubeFullCard.update();
    }

    /**
     * URL-encodes as UTF-8 form data, so "a b&c" becomes "a+b%26c". On
     * UnsupportedEncodingException the input is returned unchanged; UTF-8 is always available on
     * Java.
     */
    public String setEncodeionString(String str){
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
    
    /**
     * "mainItem" marks the popular view; every other type marks the interest-keyword view. Each
     * branch hides the loading view.
     */
    private void showNodata(String type) {
        if (type.equals("mainItem")) {
            if (mYoutubeFullCard.mPopularVideoView != null)
                mYoutubeFullCard.mPopularVideoView.showNoData();
            mYoutubeFullCard.hideLoaingView();

        } else {
            if (mYoutubeFullCard.mInterestKeywordView != null)
                mYoutubeFullCard.mInterestKeywordView.setCategroyNoData();
            mYoutubeFullCard.hideLoaingView();
        }
    }

    /**
     * Persists the token and sets the login flag, so the next menu offers logout.
     */
    public void saveToken(String token) {
        YoutubeContextPreferencesManager.getInstance().saveAuthToken(token);
        setLogin(true);
    }
    
    /**
     * Formats the current time with the default locale and time zone: month and day for the full
     * card, year, month and day otherwise, each part zero-padded and joined by dots.
     */
    public String getTodayDate(Boolean isFullCard){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df;
       
        if(isFullCard){
            df= new SimpleDateFormat("MM.dd");    
        }else{
            df= new SimpleDateFormat("yyyy.MM.dd");
        }
        
        String formattedDate = df.format(c.getTime());

        return formattedDate;
    }

    /**
     * Opens the YouTube app when its launch intent exists, either at its start screen for an empty
     * id or at the video through a vnd.youtube URI; without the app, an ACTION_VIEW intent opens
     * the mobile site or its watch page.
     */
    public void startYoutubeApp(String id) {        
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
        Intent watchVideoIntent;
        
        if(launchIntent != null) {
            if(id == null || id.equals("")) {
                watchVideoIntent = launchIntent;
            } else {
                watchVideoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
            }            
        } else {
           if(id == null || id.equals("")) {
               watchVideoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com"));
           } else {
               watchVideoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/watch?v=" + id));
           }
            
         }
         // The new-task flag lets startActivity work when mContext is not an Activity.
         watchVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         mContext.startActivity(watchVideoIntent);
    }

    /**
     * Hands this context to the callback's onShowFullCard.
     */
    public void showFullCard(final MiniCard.Callback callback) {
        callback.onShowFullCard(this);
    }
}
