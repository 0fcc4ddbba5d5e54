/*
 * Keeps the state of a YouTube card (one list of video items per category, each list's next-page
 * token, a login flag) and builds the full card and both mini card views around it. Each request
 * method checks that the card is available and sends a Volley request built by RequestFactory
 * through YoutubeNetworkManager. On answer it replaces the list for a first page or appends to it
 * for a next page, then refreshes the mini card in use. Search and playlist answers then go
 * through requestDetail, which fills in video details and refreshes the full card's view. Liked,
 * watch-later and subscribed-channel videos take two steps: a channel lookup yields a playlist id,
 * and requestPlayList fetches that playlist's items. A 401 from the channel or subscription lookup
 * passes the failed token to the full card for refresh, and regaining connectivity reloads the
 * current category when its list is empty.
 */
package com.cysanix.card.youtube;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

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
import com.cysanix.card.youtube.app.card.CardContext;
import com.cysanix.card.youtube.app.card.FullCard;
import com.cysanix.card.youtube.app.card.MiniCard;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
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

// 카드의 정보나 다른상태에서도 정보를 유지하기 위해 Context를 생성한다.

public class YoutubeCardContext extends CardContext {

    /**
     * Log tag used by the subscription and channel-section responses; other log lines use literal
     * tags.
     */
    private static final String TAG = YoutubeCardContext.class.getSimpleName();

    // 팝업 뷰의 정보만 따로 패키지 안에 선언 해놓는다.
    public YoutubeFullCard mYoutubeFullCard = null;
    //미니카드 뷰의 정보만 따로 패키지 안에 선언 해놓는다.
    public YoutubeMiniCardSquare mYoutubeMiniCardSquare = null;
    //미니카드 뷰의 정보만 따로 패키지 안에 선언 해놓는다.
    public YoutubeMiniCardRectangle mYoutubeMiniCardRectangle = null;

    public ArrayList<SearchItem> searchItem = new ArrayList<>();

    // Volley Factory
    private RequestFactory volleyFactory;

    /**
     * Passed as the result-count argument to every list, search and playlist request, so one page
     * adds at most this many items to a list.
     */
    private static final String MAXRESULTS = "8";

    /**
     * Items for the popular-video category, filled by requestCardList with type "mainItem". Views
     * read this list directly, so it is cleared and refilled in place rather than replaced.
     */
    public ArrayList<Items> mainDataItem = new ArrayList<>();
    /**
     * Items for the interest-keyword category, filled by requestSearch; a next page appends, and
     * requestDetail then fills details from the old size onward.
     */
    public ArrayList<Items> interestDataItem = new ArrayList<>();
    /**
     * Items of the liked-videos playlist, filled by requestPlayList with type "favorites".
     */
    public ArrayList<Items> favoriteDataItem = new ArrayList<>();
    /**
     * Items of the watch-later playlist, filled by requestPlayList with type
     * "later_viewing_video".
     */
    public ArrayList<Items> laterViewingVideoDataItem = new ArrayList<>();
    /**
     * Upload items of one subscribed channel, filled by requestPlayList with type
     * "subscribe_channel".
     */
    public ArrayList<Items> subscribeChannelDataItem = new ArrayList<>();
    /**
     * Subscribed channels (id and title), rebuilt from scratch on every answer to
     * requestGetSubscriptions.
     */
    public ArrayList<SubscribeChannel> subscribeChannelList = new ArrayList<>();

    /**
     * Token for the next popular-video page, copied from each non-empty answer. An empty token
     * means there is no later page: a next-page request then shows the last-page toast and sends
     * nothing.
     */
    public String mainNextPageToken = "";
    /**
     * Next-page token for interest-keyword search, with the same empty-means-last-page rule,
     * checked in requestSearch.
     */
    public String interestNextPageToken = "";
    /**
     * The three playlist tokens below are each stored only by requestPlayList for their own type,
     * and each is checked there before a next-page request.
     */
    public String favoriteNextPageToken = "";
    public String laterViewingVideoNextPageToken = "";
    public String subscribeChannelPageToken = "";

    public String interestState = "";

    public String favoriteState = "";
    public String laterViewingVideoState = "";
    public String subscribeChannelState = "";

    /**
     * Chooses between the log-in and log-out menu entries in getSupportMenuType. It can differ
     * from isLogin, which reads the stored token on every call.
     */
    private boolean mIsLogin = false;

    /**
     * Which mini card receives setData after an answer and which one requestData updates. It is
     * set by getMiniCard and starts as square.
     */
    private boolean mIsSquareType = true;

    public static CustomPicasso picasso;

    /**
     * The views are built first because each takes this context. The preferences manager must be
     * initialized before the stored token is read for the login flag.
     */
    public YoutubeCardContext(String workerId, Context context, HashMap<String, Object> metaInfo) {
        super(workerId, context, metaInfo);

        //각뷰의 객체를 초기화한다.
        mYoutubeFullCard = new YoutubeFullCard(this);
        mYoutubeMiniCardSquare = new YoutubeMiniCardSquare(this);
        mYoutubeMiniCardRectangle = new YoutubeMiniCardRectangle(this);

        // 프리퍼런스 매니저 초기화
        YoutubeContextPreferencesManager.getInstance().initialize(mContext);
        // The cache size is the pixel density times 60*300*300, so a density of 2.0 gives
        // 10,800,000 and 0.75 gives 4,050,000. The field is static, so every new context replaces
        // the instance that all contexts share.
        picasso = new CustomPicasso(mContext, (int) (60 * 300 * 300 * context.getResources().getDisplayMetrics().density));
        YoutubeContextPreferencesManager.getInstance().setString("YoutubeCardContext", "Initialized");

        // A missing token and an empty token both count as logged out.
        String token = YoutubeContextPreferencesManager.getInstance().loadAuthToken();
        if (token == null || token.equals("")) {
            mIsLogin = false;
        } else {
            mIsLogin = true;
        }

        // 네트워크  브로드 캐스트 등록
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // After this the receiver may run on any connectivity change for as long as it stays
        // registered, and may trigger a reload through requestData.
        mContext.registerReceiver(mNetworkStatusReceiver, filter);

        // Volley 리퀘스트 팩토리 생성
        volleyFactory = new RequestFactory();
    }

    /**
     * Fetches a page of popular videos for a category. Only type "mainItem" pages: for any other
     * type, nextPage still asks for the first page, and an empty answer goes to the interest view
     * through showNodata. onRefresh true leaves the loading view as it is.
     */
    public void requestCardList(String videoCategoryId, final String type, final boolean nextPage, boolean onRefresh) {

        if (!YoutubeExceptionUtil.isCardAvailable(mContext)) {
            return;
        }

        String next = "";
        // Example: nextPage true with mainNextPageToken "" shows the last-page toast and returns
        // before any loading view or request.
        if (nextPage && type.equals("mainItem")) {
            next = mainNextPageToken;
            if (next.equals("")) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.youtube_lastpage), Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (!onRefresh)
            mYoutubeFullCard.showLoadingView();
        YoutubeNetworkManager.getInstance(mContext).request(volleyFactory.getListData(mContext, new Listener<ResponsListSnippet>() {

            @Override
            public void onResponse(ResponsListSnippet response) {
                // An empty answer leaves the list and the token unchanged; showNodata also hides
                // the loading view.
                if (response.items.isEmpty()) {
                    showNodata(type);
                    return;
                }
                try {
                    if (type.equals("mainItem")) {
                        mainNextPageToken = response.nextPageToken;
                        // A first page replaces the list and redraws the view with listUpdate. A
                        // next page appends, sets the view's mIsLoading to true, then calls
                        // dataUpdate.
                        if (!nextPage) {
                            mainDataItem.clear();
                            mainDataItem.addAll(response.items);
                            if (mYoutubeFullCard.mPopularVideoView != null)
                                mYoutubeFullCard.mPopularVideoView.listUpdate();
                        } else {
                            mainDataItem.addAll(response.items);
                            if (mYoutubeFullCard.mPopularVideoView != null) {
                                mYoutubeFullCard.mPopularVideoView.mIsLoading = true;
                                mYoutubeFullCard.mPopularVideoView.dataUpdate();
                            }
                        }
                    }
                    // The mini card in use is refreshed for every answer, whatever the type and
                    // whether or not the full card view exists.
                    if (mIsSquareType) {
                        mYoutubeMiniCardSquare.setData();
                    } else {
                        mYoutubeMiniCardRectangle.setData();
                    }

                } catch (NullPointerException e) {
                } catch (IllegalArgumentException e) {
                }
                // Runs after success and after a caught NullPointerException or
                // IllegalArgumentException, so the loading view is hidden in both cases.
                mYoutubeFullCard.hideLoaingView();

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // If the popular view does not exist, showNoData throws NullPointerException,
                // which is caught after the loading view is already hidden.
                try {
                    mYoutubeFullCard.hideLoaingView();
                    mYoutubeFullCard.mPopularVideoView.showNoData();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, videoCategoryId, MAXRESULTS, next));
    }

    /**
     * Fetches a page of a playlist's items for one of three types, each with its own list and
     * token. Unlike requestCardList it never shows the loading view; its callers do. A type
     * outside the three still fetches, but its items go into no list and no view is refreshed.
     */
    public void requestPlayList(String playListId, final String token, final boolean nextPage, final String type) {
        if (!YoutubeExceptionUtil.isCardAvailable(mContext)) {
            Log.d("isException", "isException3");
            return;
        }
        String next = "";
        // A missing next token ends paging here: the loading view the caller showed is hidden
        // before the toast.
        if (nextPage && type.equals("favorites")) {
            next = favoriteNextPageToken;
            if (next.equals("")) {
                mYoutubeFullCard.hideLoaingView();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.youtube_lastpage), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (nextPage && type.equals("later_viewing_video")) {
            next = laterViewingVideoNextPageToken;
            if (next.equals("")) {
                mYoutubeFullCard.hideLoaingView();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.youtube_lastpage), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (nextPage && type.equals("subscribe_channel")) {
            next = subscribeChannelPageToken;
            if (next.equals("")) {
                mYoutubeFullCard.hideLoaingView();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.youtube_lastpage), Toast.LENGTH_LONG).show();
                return;
            }
        }
        YoutubeNetworkManager.getInstance(mContext).request(volleyFactory.getPlayListItems(new Listener<ResponsListSnippet>() {

            @Override
            public void onResponse(ResponsListSnippet response) {

                try {
                    // Index where this page's items begin in the target list: 0 for a first page,
                    // otherwise the old size. Example: 8 favorites present and 8 more arrive, so
                    // position is 8 and the new items sit at 8 to 15.
                    int position = 0;
                    ArrayList<Items> data = new ArrayList<>();
                    ArrayList<String> idList = new ArrayList<>();
                    // An empty answer marks only that type's view as having no data, and leaves
                    // list and token untouched.
                    if (response.items.isEmpty()) {
                        if (type.equals("favorites")) {
                            if (mYoutubeFullCard.mFavoriteView != null)
                                mYoutubeFullCard.mFavoriteView.setCategroyNoData();
                        } else if (type.equals("later_viewing_video")) {
                            if (mYoutubeFullCard.mLaterViewingVideoView != null)
                                mYoutubeFullCard.mLaterViewingVideoView.setCategroyNoData();
                        } else if (type.equals("subscribe_channel")) {
                            if (mYoutubeFullCard.mSubscribeChannelView != null)
                                mYoutubeFullCard.mSubscribeChannelView.setCategroyNoData();
                        }
                        mYoutubeFullCard.hideLoaingView();
                        return;
                    }
                    // Playlist entries carry the video id in snippet.resourceId. Each id goes into
                    // idList in the same order as data, so the k-th id belongs to list index
                    // position + k.
                    for (int i = 0; i < response.items.size(); i++) {
                        Items items = new Items();
                        idList.add(response.items.get(i).snippet.resourceId.videoId);
                        items.id = response.items.get(i).snippet.resourceId.videoId;
                        items.etag = response.items.get(i).etag;
                        items.kind = response.items.get(i).kind;
                        items.snippet = response.items.get(i).snippet;
                        data.add(items);
                    }

                    // The token is stored before the list changes, for first and next pages alike.
                    if (type.equals("favorites")) {
                        favoriteNextPageToken = response.nextPageToken;
                        if (!nextPage) {
                            favoriteDataItem.clear();
                            favoriteDataItem.addAll(data);
                        } else {
                            position = favoriteDataItem.size();
                            favoriteDataItem.addAll(data);
                        }
                    } else if (type.equals("later_viewing_video")) {
                        laterViewingVideoNextPageToken = response.nextPageToken;
                        if (!nextPage) {
                            laterViewingVideoDataItem.clear();
                            laterViewingVideoDataItem.addAll(data);
                        } else {
                            position = laterViewingVideoDataItem.size();
                            laterViewingVideoDataItem.addAll(data);
                        }
                    } else if (type.equals("subscribe_channel")) {
                        subscribeChannelPageToken = response.nextPageToken;
                        if (!nextPage) {
                            subscribeChannelDataItem.clear();
                            subscribeChannelDataItem.addAll(data);
                        } else {
                            position = subscribeChannelDataItem.size();
                            subscribeChannelDataItem.addAll(data);
                        }
                    }
                    // The mini card is refreshed now; the full card view waits for requestDetail,
                    // which refreshes it once details are in.
                    if (mIsSquareType)
                        mYoutubeMiniCardSquare.setData();
                    else
                        mYoutubeMiniCardRectangle.setData();
                    // The early return leaves the loading view up; requestDetail's answer or error
                    // hides it.
                    requestDetail(idList, type, position, nextPage);
                    return;
                } catch (NullPointerException e) {
                } catch (IllegalArgumentException e) {
                }
                // Reached only after a caught exception, so the loading view does not stay shown.
                mYoutubeFullCard.hideLoaingView();

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A view that does not exist raises NullPointerException here, which is caught
                // after the loading view is already hidden.
                try {
                    mYoutubeFullCard.hideLoaingView();
                    if (type.equals("favorites")) {
                        mYoutubeFullCard.mFavoriteView.setCategroyNoData();
                    } else if (type.equals("later_viewing_video")) {
                        mYoutubeFullCard.mLaterViewingVideoView.setCategroyNoData();
                    } else if (type.equals("subscribe_channel")) {
                        mYoutubeFullCard.mSubscribeChannelView.setCategroyNoData();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, playListId, MAXRESULTS, next, token));
    }

    /**
     * Looks up a channel with the given token and requests its uploads playlist as
     * "subscribe_channel". The playlist request uses the token stored in preferences, not the
     * argument. The loading view is shown only when onDialog is true.
     */
    public void requestSubscribeChannelPlayList(String channelId, final String token, final boolean nextPage, final boolean onDialog) {
        if (!YoutubeExceptionUtil.isCardAvailable(mContext)) {
            return;
        }
        if (onDialog)
            mYoutubeFullCard.showLoadingView();
        YoutubeNetworkManager.getInstance(mContext).request(volleyFactory.getChannels(
                new Listener<ResponseChannelListContentDetails>() {

                    @Override
                    public void onResponse(ResponseChannelListContentDetails response) {
                        try {
                            // Only the first channel in the answer is used, and its uploads id
                            // must be non-empty. A null id throws a NullPointerException, which is
                            // caught and falls through to the no-data path.
                            if (response != null && response.items != null && response.items.size() > 0) {
                                String list = response.items.get(0).contentDetails.relatedPlaylists.uploads;
                                if (!list.equals("")) {
                                    requestPlayList(list, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), nextPage, "subscribe_channel");
                                    return;
                                }
                            }
                        } catch (NullPointerException e) {
                        } catch (IllegalArgumentException e) {
                        }
                        // Reached when there are no items, the uploads id is empty or an exception
                        // was caught: the loading view is hidden and the channel view shows no
                        // data.
                        mYoutubeFullCard.hideLoaingView();
                        if (mYoutubeFullCard.mSubscribeChannelView != null)
                            mYoutubeFullCard.mSubscribeChannelView.setCategroyNoData();

                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    mYoutubeFullCard.hideLoaingView();
                    mYoutubeFullCard.mSubscribeChannelView.setCategroyNoData();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, token, channelId));
    }

    private void getSubscribeChannelSections(String channelId, final String accessToken, final boolean nextPage) {
        if (!YoutubeExceptionUtil.isCardAvailable(mContext)) {
            return;
        }

        final String url = "https://www.googleapis.com/youtube/v3/channelSections?part=contentDetails&channelId=" +
                channelId + "&" + "access_token=" + accessToken;
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                responseSubscribeChannelSections(response, nextPage);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                errorResponseSubscribeChannelSections(error);
            }
        });

        YoutubeNetworkManager.getInstance(mContext).addToRequestQueue(strReq, url);
    }

    private void responseSubscribeChannelSections(String response, final boolean nextPage) {
        try {
            JSONObject responseObject = new JSONObject(response);
            Log.d(TAG, "responseSubscribeChannelSections - responseObject : " + responseObject);

            JSONArray itemsArray = responseObject.getJSONArray("items");
            Log.d(TAG, "responseSubscribeChannelSections - itemsArray : " + itemsArray);

            ArrayList<String> playListArray = new ArrayList<String>();

            for (int i = 0; i < itemsArray.length(); i++) {
                try {
                    JSONObject playListsObject = itemsArray.getJSONObject(i);
                    Log.d(TAG, "responseSubscribeChannelSections - playListsObject : " + playListsObject);

                    JSONObject contentDetailsObject = playListsObject.getJSONObject("contentDetails");
                    Log.d(TAG, "responseSubscribeChannelSections - contentDetailsObject : " + contentDetailsObject);

                    JSONArray playlistsArray = contentDetailsObject.getJSONArray("playlists");

                    String playList = (String) playlistsArray.get(0);
                    playListArray.add(playList);

                    Log.d(TAG, "responseSubscribeChannelSections - playlistsArray : " + playList);

                } catch (JSONException e) {
                }
            }

            if (playListArray.size() > 0) {
                String playList;

                if (playListArray.size() > 1) {
                    playList = playListArray.get(1);
                } else {
                    playList = playListArray.get(0);
                }

                requestPlayList(playList,
                        YoutubeContextPreferencesManager.getInstance().loadAuthToken(), nextPage, "subscribe_channel");
                return;
            }
        } catch (JSONException e) {
        }
        mYoutubeFullCard.hideLoaingView();
    }

    private void errorResponseSubscribeChannelSections(VolleyError error) {
        mYoutubeFullCard.hideLoaingView();
    }

    /**
     * Searches videos by text within a category. Only type "interest_keyword" pages. Here the
     * last-page check runs before the availability check, so the last-page toast can appear even
     * when the card is unavailable.
     */
    public void requestSearch(String videoCategoryId, String searchText, final String type, final boolean nextPage, boolean onRefresh) {
        String next = "";
        if (nextPage && type.equals("interest_keyword")) {
            next = interestNextPageToken;
            if (next.equals("")) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.youtube_lastpage), Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (!YoutubeExceptionUtil.isCardAvailable(mContext)) {
            return;
        }
        if (!onRefresh)
            mYoutubeFullCard.showLoadingView();
        YoutubeNetworkManager.getInstance(mContext).request(volleyFactory.getListSearch(mContext, new Listener<ResponsListSearch>() {

            @Override
            public void onResponse(ResponsListSearch response) {
                // Empty results go through showNodata: for "interest_keyword" the interest view
                // shows no data, and for "mainItem" the popular view does.
                if (response.items.isEmpty()) {
                    showNodata(type);
                    mYoutubeFullCard.hideLoaingView();
                    return;
                }

                try {
                    int position = 0;
                    ArrayList<Items> data = new ArrayList<>();
                    ArrayList<String> idList = new ArrayList<>();
                    for (int i = 0; i < response.items.size(); i++) {
                        // Search results carry the video id in id.videoId rather than
                        // snippet.resourceId. idList and data stay in the same order, as in
                        // requestPlayList.
                        idList.add(response.items.get(i).id.videoId);
                        Items items = new Items();
                        items.id = response.items.get(i).id.videoId;
                        items.etag = response.items.get(i).etag;
                        items.kind = response.items.get(i).kind;
                        items.snippet = response.items.get(i).snippet;
                        data.add(items);
                    }

                    // For a next page, position is the old list size, so requestDetail fills in
                    // only the new items.
                    if (type.equals("interest_keyword")) {
                        interestNextPageToken = response.nextPageToken;
                        if (!nextPage) {
                            interestDataItem.clear();
                            interestDataItem.addAll(data);
                            if (mYoutubeFullCard.mInterestKeywordView != null)
                                mYoutubeFullCard.mInterestKeywordView.listUpdate();
                        } else {
                            position = interestDataItem.size();
                            interestDataItem.addAll(data);
                            if (mYoutubeFullCard.mInterestKeywordView != null) {
                                mYoutubeFullCard.mInterestKeywordView.mIsLoading = true;
                                mYoutubeFullCard.mInterestKeywordView.dataUpdate();
                            }
                        }
                    }
                    // As with playlists, the mini card is refreshed before details arrive, and the
                    // full card view is refreshed again in requestDetail.
                    if (mIsSquareType)
                        mYoutubeMiniCardSquare.setData();
                    else
                        mYoutubeMiniCardRectangle.setData();
                    // The return skips hideLoaingView below; requestDetail's answer or error hides
                    // it.
                    requestDetail(idList, type, position, nextPage);
                    return;
                } catch (NullPointerException e) {
                } catch (IllegalArgumentException e) {
                }
                mYoutubeFullCard.hideLoaingView();
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    mYoutubeFullCard.hideLoaingView();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, videoCategoryId, MAXRESULTS, searchText, next));
    }

    /**
     * Fills in duration and view count on items that were already appended, each detail on the
     * item of its own video among idList's, from position on. Example: with 8 items present, a
     * next page appends 8 more at 8..15 and position is 8.
     */
    private void requestDetail(ArrayList<String> idList, final String type, final int position, final boolean nextPage) {
        // Sends one detail request covering every id in idList.
        YoutubeNetworkManager.getInstance(mContext).request(volleyFactory.getListContentDetails(new Listener<ResponsListSnippet>() {

            @Override
            public void onResponse(ResponsListSnippet response) {
                Log.d("requestCardList", "onResponse requestViewCount call : " + response.items.size() + "," + position);
                try {
                    // Each returned detail goes to fillDetail with the list that matches type. A
                    // type outside the five listed leaves every list unchanged.
                    for (int i = 0; i < response.items.size(); i++) {
                        if (type.equals("mainItem")) {
                            Log.d("requestCardList", "onResponse requestViewCount call" + response.items.get(i).contentDetails.duration);
                            YoutubeCommonUtil.fillDetail(mainDataItem, position, idList, response.items.get(i));
                        } else if (type.equals("interest_keyword")) {
                            Log.d("requestCardList", "onResponse requestViewCount call" + response.items.get(i).contentDetails.duration);
                            YoutubeCommonUtil.fillDetail(interestDataItem, position, idList, response.items.get(i));
                        } else if (type.equals("favorites")) {
                            Log.d("requestCardList", "onResponse requestViewCount call" + response.items.get(i).contentDetails.duration);
                            YoutubeCommonUtil.fillDetail(favoriteDataItem, position, idList, response.items.get(i));
                        } else if (type.equals("later_viewing_video")) {
                            Log.d("requestCardList", "onResponse requestViewCount call" + response.items.get(i).contentDetails.duration);
                            YoutubeCommonUtil.fillDetail(laterViewingVideoDataItem, position, idList, response.items.get(i));
                        } else if (type.equals("subscribe_channel")) {
                            Log.d("requestCardList", "onResponse requestViewCount call" + response.items.get(i).contentDetails.duration);
                            YoutubeCommonUtil.fillDetail(subscribeChannelDataItem, position, idList, response.items.get(i));
                        }
                    }
                    // After details are in, the view for type is redrawn: a first page with
                    // listUpdate, a next page with mIsLoading set to true and then dataUpdate. A
                    // view that does not exist is skipped.
                    if (type.equals("mainItem")) {
                        if (mYoutubeFullCard.mPopularVideoView != null) {
                            if (!nextPage) {
                                mYoutubeFullCard.mPopularVideoView.listUpdate();
                            } else {
                                mYoutubeFullCard.mPopularVideoView.mIsLoading = true;
                                mYoutubeFullCard.mPopularVideoView.dataUpdate();
                            }
                        }
                    } else if (type.equals("interest_keyword")) {
                        if (mYoutubeFullCard.mInterestKeywordView != null) {
                            // Only a next page sets the paging latch back here: the search answer
                            // already did so for a first page, and doing it again could ask for its
                            // next page twice.
                            if (nextPage)
                                mYoutubeFullCard.mInterestKeywordView.mIsLoading = true;
                            mYoutubeFullCard.mInterestKeywordView.dataUpdate();
                        }
                    } else if (type.equals("favorites")) {
                        if (mYoutubeFullCard.mFavoriteView != null) {
                            if (!nextPage) {
                                mYoutubeFullCard.mFavoriteView.listUpdate();
                            } else {
                                mYoutubeFullCard.mFavoriteView.mIsLoading = true;
                                mYoutubeFullCard.mFavoriteView.dataUpdate();
                            }
                        }
                    } else if (type.equals("later_viewing_video")) {
                        if (mYoutubeFullCard.mLaterViewingVideoView != null) {
                            if (!nextPage) {
                                mYoutubeFullCard.mLaterViewingVideoView.listUpdate();
                            } else {
                                mYoutubeFullCard.mLaterViewingVideoView.mIsLoading = true;
                                mYoutubeFullCard.mLaterViewingVideoView.dataUpdate();
                            }
                        }
                    } else if (type.equals("subscribe_channel")) {
                        if (mYoutubeFullCard.mSubscribeChannelView != null) {
                            if (!nextPage) {
                                mYoutubeFullCard.mSubscribeChannelView.listUpdate();
                            } else {
                                mYoutubeFullCard.mSubscribeChannelView.mIsLoading = true;
                                mYoutubeFullCard.mSubscribeChannelView.dataUpdate();
                            }
                        }
                    }
                } catch (NullPointerException e) {
                } catch (IllegalArgumentException e) {
                }
                // Hides the loading view after every detail answer, including after caught
                // exceptions. This ends the loading started by requestSearch or by the callers of
                // requestPlayList.
                mYoutubeFullCard.hideLoaingView();

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // An error also hides the loading view, leaving the items and their earlier
                    // mini-card refresh as they were, without details.
                    mYoutubeFullCard.hideLoaingView();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, idList));
    }


    /**
     * Reads the signed-in user's channel to find one of its related playlists, then requests it
     * with the stored token. The type chooses the playlist: "favorites" gives likes,
     * "later_viewing_video" gives watchLater, "watchHistory" gives watchHistory.
     */
    public void requestChannelList(final String token, final String type, final boolean nextPage, boolean onRefresh) {
        if (!YoutubeExceptionUtil.isCardAvailable(mContext)) {
            Log.d("isException", "isException2");
            return;
        }
        if (!onRefresh) {
            mYoutubeFullCard.showLoadingView();
        }
        YoutubeNetworkManager.getInstance(mContext).request(volleyFactory.getChannelsList(
                new Listener<ResponseChannelListContentDetails>() {

                    @Override
                    public void onResponse(ResponseChannelListContentDetails response) {
                        try {
                            String list = "";
                            // Any other type leaves list as "", so the request ends with the
                            // loading view hidden. Only the first channel item is read; an empty
                            // items list raises an exception that is caught.
                            if (type.equals("favorites"))
                                list = response.items.get(0).contentDetails.relatedPlaylists.likes;
                            else if (type.equals("later_viewing_video"))
                                list = response.items.get(0).contentDetails.relatedPlaylists.watchLater;
                            else if (type.equals("watchHistory"))
                                list = response.items.get(0).contentDetails.relatedPlaylists.watchHistory;
                            if (!list.equals("")) {
                                requestPlayList(list, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), nextPage, type);
                                return;
                            }
                        } catch (NullPointerException e) {
                        } catch (IllegalArgumentException e) {
                        }
                        mYoutubeFullCard.hideLoaingView();

                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mYoutubeFullCard.hideLoaingView();
                // Only a 401 starts a token refresh, and it is given the token that failed. Other
                // errors and errors with no network response just hide the loading view.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    try {
                        mYoutubeFullCard.refreshAccessToken(token);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, token));
    }

    /**
     * Loads the user's subscriptions into subscribeChannelList. If the channel view exists, that
     * view takes the new list. Otherwise the first channel's uploads are requested without a
     * loading view of their own.
     */
    public void requestGetSubscriptions(final String token, boolean onRefresh) {

        if (!YoutubeExceptionUtil.isCardAvailable(mContext)) {
            Log.d("isException", "isException2");
            return;
        }
        if (!onRefresh) {
            mYoutubeFullCard.showLoadingView();
        }
        YoutubeNetworkManager.getInstance(mContext).request(volleyFactory.getSubscriptions(
                new Listener<ResponsListSnippet>() {

                    @Override
                    public void onResponse(ResponsListSnippet response) {
                        try {
                            Log.d(TAG, "getSubscriptions - data : " + response);

                            // The list is cleared before the answer is checked, so an empty or
                            // missing answer leaves it empty.
                            subscribeChannelList.clear();
                            if (response != null && response.items != null && response.items.size() > 0) {

                                String channelId = null;

                                for (int i = 0; i < response.items.size(); i++) {
                                    SubscribeChannel subscribeChannel = new SubscribeChannel();
                                    subscribeChannel.channelId = response.items.get(i).snippet.resourceId.channelId;
                                    subscribeChannel.title = response.items.get(i).snippet.title;
                                    subscribeChannelList.add(subscribeChannel);
                                }

                                // When the view exists, it is handed the list and the method
                                // returns here, before the hideLoaingView call below.
                                if (mYoutubeFullCard.mSubscribeChannelView != null) {
                                    mYoutubeFullCard.mSubscribeChannelView.updateSubscribeChannelList();
                                    return;
                                }

                                // With no channel view, the first subscription is used. onDialog
                                // is false, so no second loading view is shown.
                                channelId = subscribeChannelList.get(0).channelId;
                                requestSubscribeChannelPlayList(channelId, YoutubeContextPreferencesManager.getInstance().loadAuthToken(), false, false);
                                return;
                            } else {
                                if (mYoutubeFullCard.mSubscribeChannelView != null) {
                                    mYoutubeFullCard.mSubscribeChannelView.setCategroyNoData();
                                }

                            }
                        } catch (NullPointerException e) {
                        } catch (IllegalArgumentException e) {
                        }
                        mYoutubeFullCard.hideLoaingView();
                    }

                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mYoutubeFullCard.hideLoaingView();
                // With no network response there is no status code, so nothing more is done after
                // hiding the loading view.
                if (error.networkResponse == null) {
                    return;
                }
                Log.d(TAG, "DANA_LOG - error.networkResponse.statusCode : " + error.networkResponse.statusCode);
                // A 401 hands the failed token to the full card for refresh, as in
                // requestChannelList.
                if (error.networkResponse.statusCode == 401) {
                    try {
                        mYoutubeFullCard.refreshAccessToken(token);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, token));
    }

    /**
     * 팝업 뷰를 리턴 한다.
     *
     * @return FullCard
     */
    public FullCard getFullCard() {
        return mYoutubeFullCard;
    }

    @Override
    public MiniCard getMiniCard(int miniCardType) {
        MiniCard miniCardObj = null;

        // Besides choosing the view, this records which mini card is in use, so later answers
        // refresh that one. An unknown type returns null and leaves the flag unchanged.
        switch (miniCardType) {
            case TYPE_MINICARD_SQUARE:
                miniCardObj = mYoutubeMiniCardSquare;
                mIsSquareType = true;
                break;
            case TYPE_MINICARD_RECTANGLE:
                miniCardObj = mYoutubeMiniCardRectangle;
                mIsSquareType = false;
                break;
            default:
                break;
        }

        return miniCardObj;
    }

    @Override
    public int[] getSupportMenuType() {
        // Only the last entry depends on login state: log out when logged in, log in otherwise.
        // mIsLogin is set at construction and by setLogin or saveToken.
        int[] menuTypeList = new int[]{TYPE_MENU_EXECUTEAPP, TYPE_MENU_SHOWGUIDE, TYPE_MENU_SEARCH, TYPE_MENU_SETTINGS,
                mIsLogin ? TYPE_MENU_LOGOUT : TYPE_MENU_LOGIN};

        return menuTypeList;
    }

    /**
     * Whether the current category's list holds items.
     */
    @Override
    public boolean isDataExist() {
        // Category numbers map to lists: 1 interest, 2 favorites, 3 watch later, 4 subscribed
        // channel, any other number popular videos. Example: type 3 with an empty watch-later list
        // returns false.
        int categoryType = YoutubeContextPreferencesManager.getInstance().getCategoryType();
        ArrayList<Items> list = categoryType == 1 ? interestDataItem : categoryType == 2 ? favoriteDataItem
                : categoryType == 3 ? laterViewingVideoDataItem : categoryType == 4 ? subscribeChannelDataItem : mainDataItem;
        return !list.isEmpty();
    }

    public boolean isLogin() {
        // Reads the stored token on every call, unlike mIsLogin; an empty token means logged out.
        String token = YoutubeContextPreferencesManager.getInstance().loadAuthToken();
        if (token.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Changes only the menu flag, not the stored token.
     */
    public void setLogin(boolean isLogin) {
        mIsLogin = isLogin;
    }

    /**
     * URL-encodes str as UTF-8, for example "a b&c" becomes "a+b%26c". If the encoding is reported
     * unsupported, str is returned unchanged.
     */
    public String setEncodeionString(String str) {
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Stores the token first, so isLogin agrees with the flag that setLogin then sets.
     */
    public void saveToken(String accessToken) {
        YoutubeContextPreferencesManager.getInstance().saveAuthToken(accessToken);
        setLogin(true);
    }

    /**
     * Formats the current time in the default time zone and locale: month and day for the full
     * card, with the year added otherwise.
     */
    public String getTodayDate(Boolean isFullCard) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df;
        if (isFullCard) {
            df = new SimpleDateFormat("MM.dd");
        } else {
            df = new SimpleDateFormat("yyyy.MM.dd");
        }
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    private final BroadcastReceiver mNetworkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getBoolean returns false when the extra is absent, so a missing extra counts as
            // connected.
            boolean isConnected = intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY) == false;
            if (isConnected) {
                // Only a current category without items is asked for again.
                if (!isDataExist()) {
                    requestData();
                }
            }
        }
    };

    /**
     * The mini card in use asks for the current category's first page, as its update does when
     * its list is empty; the answer reaches the full card's views too.
     */
    private void requestData() {
        getMiniCard(mIsSquareType ? TYPE_MINICARD_SQUARE : TYPE_MINICARD_RECTANGLE).update();
    }

    private void showNodata(String type) {
        // "mainItem" goes to the popular view; every other type goes to the interest view. Both
        // paths hide the loading view.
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


    public void startYoutubeApp(String url) {
        // The launch intent is non-null only when the YouTube app is installed. In that case a
        // non-empty id replaces it with a vnd.youtube view intent, and an empty id simply opens
        // the app.
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
        if (intent != null) {
            if (url != null && !url.equals("")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + url));
            }
        } else {
            // Without the app, the id opens the mobile web watch page, and an empty id opens the
            // mobile site's home page.
            if (url != null && !url.equals("")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/watch?v=" + url));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com"));
            }
        }
        // NEW_TASK is required when starting an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void showFullCard(final MiniCard.Callback callback) {
        // Hands this context to the callback, which opens the full card.
        callback.onShowFullCard(this);
    }
}
