/*
 * Base Volley request that turns a JSON response body into an object of the type its subclass
 * names. Volley calls getHeaders before sending, which sets a JSON Accept header and logs the
 * request; parseNetworkResponse logs the response, decodes the body and hands it to Gson with the
 * class from getResponseClass. A subclass only supplies that class, so each response shape needs
 * its own small subclass.
 */
package com.cysanix.card.youtube.network;

import android.util.Log;

import com.google.gson.Gson;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class GsonRequest<T> extends JsonRequest<T> {

    private static final String LOG_TAG = "network";

    protected Gson gson = new Gson();

    public GsonRequest(int httpMethod, String url, String postBody, Response.Listener<T> listener, Response.ErrorListener errListener) {
        super(httpMethod, url, postBody, listener, errListener);
    }

    /**
     * Tells parseNetworkResponse which class Gson should build; it must match the JSON the
     * request's URL returns.
     */
    protected abstract Class<T> getResponseClass();

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        responseLog(response);

        // new String(byte[]) decodes with the platform default charset, not the charset named in
        // the response headers.
        String json = new String(response.data);
        T parsed = gson.fromJson(json, getResponseClass());
        // The cache entry is derived from the response headers, so Volley can reuse this response
        // within the freshness they allow.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        // Only the Accept header is sent, so any credential must travel in the URL.
        headers.put("Accept", "application/json");

        requestLog(headers);

        return headers;
    }

    /**
     * Logs the URL with each access_token or key value replaced, so a query ending in q=x&key=abc
     * is logged as q=x&key=***, then each header and the body if there is one.
     */
    protected void requestLog(Map<String, String> headers) {
        Log.i(LOG_TAG, "============================== HTTP Request (start) ==============================");
        // 토큰과 키는 로그에 남기지 않는다
        Log.i(LOG_TAG, getUrl().replaceAll("(access_token|key)=[^&]*", "$1=***"));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            Log.i(LOG_TAG, header.getKey() + ":" + header.getValue());
        }

        if (getPostBody() != null) {
            Log.i(LOG_TAG, new String(getPostBody()));
        }
        Log.i(LOG_TAG, "============================== HTTP Request ( end ) ==============================");
    }

    /**
     * Logs the status code, every response header and the full body decoded as text, before
     * parsing.
     */
    protected void responseLog(NetworkResponse response) {
        Log.i(LOG_TAG, "============================== HTTP Response (start) ==============================");
        Log.i(LOG_TAG, "response Code : " + String.valueOf(response.statusCode));
        Log.i(LOG_TAG, "----------------------------------------------------------------------------------");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            Log.i(LOG_TAG, header.getKey() + ":" + header.getValue());
        }
        Log.i(LOG_TAG, "----------------------------------------------------------------------------------");
        Log.i(LOG_TAG, new String(response.data));
        Log.i(LOG_TAG, "================================ HTTP Response (end) ==============================");
    }

}
