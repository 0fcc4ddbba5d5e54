/*
 * Volley request whose reply Gson parses into ResponsListContentDetails, whose items are that
 * class's own nested Items with a duration in contentDetails.
 */
package com.cysanix.card.youtube.network.request;

import com.cysanix.card.youtube.data.ResponsListContentDetails;
import com.cysanix.card.youtube.network.GsonRequest;
import com.android.volley.Response;

public class RequestListContentDetails extends GsonRequest<ResponsListContentDetails> {

    public RequestListContentDetails(int httpMethod, String url, String postBody, Response.Listener<ResponsListContentDetails> listener, Response.ErrorListener errListener) {
        super(httpMethod, url, postBody, listener, errListener);
    }

    @Override
    protected Class<ResponsListContentDetails> getResponseClass() {
        return ResponsListContentDetails.class;
    }
}
