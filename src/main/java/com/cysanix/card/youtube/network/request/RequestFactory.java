/*
 * Builds Volley requests for the YouTube Data API by appending a resource path and query string to
 * URL_YOUTUBE, then wrapping the URL in the GsonRequest subclass that matches the response shape.
 * Nothing here sends a request; the caller must add the returned request to a queue, such as
 * through YoutubeNetworkManager. The popular, statistics and search calls carry an API key, the
 * channel, playlist and subscription calls carry an access token, and every URL this class logs
 * goes through maskSecrets first.
 */
package com.cysanix.card.youtube.network.request;

import android.content.Context;
import android.util.Log;

import com.cysanix.card.youtube.data.ResponsListSearch;
import com.cysanix.card.youtube.data.ResponsListSnippet;
import com.cysanix.card.youtube.data.ResponseChannelListContentDetails;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 각 서버 접속을 관리하는 class
 *
 *
 */
public class RequestFactory {

    /** YouTube 기본 접속 URL: the system property youtube.api.url points it elsewhere */
    public static final String URL_YOUTUBE = System.getProperty("youtube.api.url", "https://www.googleapis.com/youtube/v3/");

    public RequestFactory() {
    }

    /** 로그에 남기지 않도록 토큰과 키를 가린다 */
    private static String maskSecrets(String url) {
        // Replaces each access_token or key value up to the next ampersand, so key=abc&q=x becomes
        // key=***&q=x.
        return url.replaceAll("(access_token|key)=[^&]*", "$1=***");
    }

    /** YouTube API Server (List Snipper)에 요처 */
    public Request<?> getListData(Context c, Response.Listener<ResponsListSnippet> listener, Response.ErrorListener errorListener,String category, String maxResult, String nextPageToken) {
        String API_KEY = "YOUR_API_KEY";

        String countryCode = "KR"; // 국가 코드
        // The device locale's country replaces the default; any exception, for example from a null
        // context, leaves KR in place.
        try {
            countryCode = c.getResources().getConfiguration().locale.getCountry();
        }catch(Exception e) {}

        // Parameters are joined as given without encoding, so category, maxResult and
        // nextPageToken must already be URL-safe; a null argument is written as the text null.
        String url = URL_YOUTUBE + "videos?part=snippet%2C+contentDetails%2C+statistics&chart=mostPopular&regionCode=" + countryCode + "&maxResults="+maxResult+"&pageToken="+nextPageToken+"&videoCategoryId="+category+"&key=" + API_KEY;

        return new RequestListSnippet(Request.Method.GET, url, null, listener, errorListener);
    }

    public Request<?> getListContentDetails(Response.Listener<ResponsListSnippet> listener, Response.ErrorListener errorListener, ArrayList<String> itemId) {
        String API_KEY = "YOUR_API_KEY";

        String uriIds = "";
        // Each id is followed by an encoded comma and space, so ids a and b give a%2C+b%2C+,
        // leaving a trailing separator before the key.
        for (int i = 0; i < itemId.size(); i++) {
            uriIds += itemId.get(i) + "%2C+";
        }

        String url = URL_YOUTUBE + "videos?part=contentDetails%2C+statistics&id=" + uriIds + "&key=" + API_KEY;

        // The reply is parsed into ResponsListSnippet, whose items carry contentDetails and
        // statistics fields.
        return new RequestListStaistics(Request.Method.GET, url, null, listener, errorListener);

    }

    /** YouTube API Server (List Search)에 요처 */
    public Request<?> getListSearch(Context c, Response.Listener<ResponsListSearch> listener, Response.ErrorListener errorListener,String category, String maxResult, String word, String nextPageToken) {
        String API_KEY = "YOUR_API_KEY";

        try {
            // The search word is URL-encoded as UTF-8, so cat video becomes cat+video; if the
            // encoding is unsupported, the word is left as it was.
            word = URLEncoder.encode(word, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        String countryCode = "KR";
        try {
            countryCode = c.getResources().getConfiguration().locale.getCountry();
        }catch(Exception e) {}

        String url = "";
        // Category 0 searches every category by leaving out videoCategoryId; any other value is
        // appended as the final parameter.
        if(category.equals("0")){
            url = URL_YOUTUBE + "search?part=snippet&maxResults="+maxResult+"&pageToken="+nextPageToken+"&q=" + word + "&regionCode=" +countryCode+ "&type=video&key=" + API_KEY;
        }else{
            url = URL_YOUTUBE + "search?part=snippet&maxResults="+maxResult+"&pageToken="+nextPageToken+"&q=" + word + "&regionCode=" +countryCode+ "&type=video&key=" + API_KEY+"&videoCategoryId="+category;
        }
        Log.d("requestCardList", maskSecrets(url));
        return new RequestListSearch(Request.Method.GET, url, null, listener, errorListener);
    }

    public Request<?> getChannelsList(Response.Listener<ResponseChannelListContentDetails> listener, Response.ErrorListener errorListener, String accessToken){
        // mine=true asks for the channel of the user who owns the access token.
        String url = URL_YOUTUBE + "channels?part=contentDetails&mine=true&access_token=" + accessToken;
        Log.d("getChennelsList", "getChennelsList url : " + maskSecrets(url));
        return new RequestListChannels(Request.Method.GET, url, null, listener, errorListener);
    }

    public Request<?> getChannels(Response.Listener<ResponseChannelListContentDetails> listener, Response.ErrorListener errorListener, String accessToken, String channelId) {
        // Looks up a channel by id instead of by owner, with the token still sent for
        // authorization.
        String url = URL_YOUTUBE + "channels?part=contentDetails&id=" + channelId + "&access_token=" + accessToken;
        Log.d("getChannels", "getChannels - url : " + maskSecrets(url));
        return new RequestListChannels(Request.Method.GET, url, null, listener, errorListener);
    }
    public Request<?> getPlayListItems(Response.Listener<ResponsListSnippet> listener, Response.ErrorListener errorListener, String playListId, String maxResult, String nextPageToken, String accessToken) {
        // Playlist items are parsed into ResponsListSnippet, the same type the popular list uses.
        String url = URL_YOUTUBE + "playlistItems?part=snippet&maxResults="+maxResult+"&pageToken="+nextPageToken+"&playlistId=" +playListId+ "&access_token=" + accessToken;
        Log.d("getPlayListItems", "getPlayListItems url : " + maskSecrets(url));
        return new RequestListSnippet(Request.Method.GET, url, null, listener, errorListener);
    }
    public Request<?> getSubscriptions(Response.Listener<ResponsListSnippet> listener, Response.ErrorListener errorListener, String accessToken) {
        // mine=true returns the subscriptions of the token's owner as snippets.
        String url = URL_YOUTUBE + "subscriptions?part=snippet&mine=true&access_token=" + accessToken;
        Log.d("getSubscriptions", "getSubscriptions - url : " + maskSecrets(url));
        return new RequestListSnippet(Request.Method.GET, url, null, listener, errorListener);
    }
}
