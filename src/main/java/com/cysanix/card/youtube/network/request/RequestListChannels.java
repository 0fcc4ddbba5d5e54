/*
 * Volley request for the channels calls that makes Gson parse the reply into
 * ResponseChannelListContentDetails, so callers reach each channel's related playlist ids and any
 * error code.
 */
package com.cysanix.card.youtube.network.request;

import com.cysanix.card.youtube.data.ResponseChannelListContentDetails;
import com.cysanix.card.youtube.network.GsonRequest;
import com.android.volley.Response;

public class RequestListChannels extends GsonRequest<ResponseChannelListContentDetails>{
    public RequestListChannels(int httpMethod, String url, String postBody, Response.Listener<ResponseChannelListContentDetails> listener, Response.ErrorListener errListener){
        super(httpMethod, url, postBody, listener, errListener);
    }
    @Override
    protected Class<ResponseChannelListContentDetails> getResponseClass() {
        return ResponseChannelListContentDetails.class;
    }
}
