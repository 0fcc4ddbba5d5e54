/*
 * Volley request whose reply Gson parses into ResponsListSnippet; RequestFactory uses it for the
 * popular list, playlist items and subscriptions.
 */
package com.cysanix.card.youtube.network.request;

import com.cysanix.card.youtube.data.ResponsListSnippet;
import com.cysanix.card.youtube.network.GsonRequest;
import com.android.volley.Response;

public class RequestListSnippet extends GsonRequest<ResponsListSnippet> {

    public RequestListSnippet(int httpMethod, String url, String postBody, Response.Listener<ResponsListSnippet> listener, Response.ErrorListener errListener) {
        super(httpMethod, url, postBody, listener, errListener);
    }

    @Override
    protected Class<ResponsListSnippet> getResponseClass() {
        return ResponsListSnippet.class;
    }
}
