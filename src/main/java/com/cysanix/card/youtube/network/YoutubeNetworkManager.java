package com.cysanix.card.youtube.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Process-wide holder of one Volley RequestQueue built on a HurlsStack, through which requests are
 * added, cancelled and dropped from the cache. getInstance must be called first; it creates the
 * queue from the first context it receives and returns that same manager afterward.
 */
public class YoutubeNetworkManager {

    public final static String NETWORK_CODE_SUCCESS = "200";
    public final static String NETWORK_CODE_UNAUTHORIZD = "401";

    private static final String TAG = YoutubeNetworkManager.class.getSimpleName();

    private static YoutubeNetworkManager instance = null;
    private RequestQueue requestQueue = null;

    private YoutubeNetworkManager(Context c) {
        requestQueue = Volley.newRequestQueue(c, new HurlsStack());
    }

    public void request(Request<?> request) {
        requestQueue.add(request);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to the class's simple name, so every request queued here
        // carries a tag that cancelAll can match.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        requestQueue.add(req);
    }

    public static YoutubeNetworkManager getInstance(Context c) {
        // Only the first call builds the manager, so the context passed on any later call is
        // ignored.
        if (instance == null) {
            instance = new YoutubeNetworkManager(c);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
    /**
     * Volley cancels only requests whose tag equals this context, so requests tagged by
     * addToRequestQueue with a string are not affected.
     */
    public void cancleAll(Context context) {
        requestQueue.cancelAll(context);
    }
    public int getSequeceNumber() {
        return requestQueue.getSequenceNumber();
    }
    /**
     * Removes the cached response stored under this key, so the next request for the same URL goes
     * to the network.
     */
    public void clearCache(String url) {
        requestQueue.getCache().remove(url);
    }

}
