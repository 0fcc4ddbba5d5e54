/*
 * Volley request for the statistics call from getListContentDetails that parses into
 * ResponsListSnippet, the same type as RequestListSnippet, so the counts arrive in each Items'
 * statistics.
 */
package com.cysanix.card.youtube.network.request;

import com.cysanix.card.youtube.data.ResponsListSnippet;
import com.cysanix.card.youtube.network.GsonRequest;
import com.android.volley.Response;

public class RequestListStaistics extends GsonRequest<ResponsListSnippet> {

    public RequestListStaistics(int httpMethod, String url, String postBody, Response.Listener<ResponsListSnippet> listener, Response.ErrorListener errListener) {
        super(httpMethod, url, postBody, listener, errListener);
    }

    @Override
    protected Class<ResponsListSnippet> getResponseClass() {
        return ResponsListSnippet.class;
    }
}
