/*
 * Volley request for the search call that makes Gson parse the reply into ResponsListSearch, whose
 * items carry video ids and snippets.
 */
package com.cysanix.card.youtube.network.request;

import com.cysanix.card.youtube.data.ResponsListSearch;
import com.cysanix.card.youtube.network.GsonRequest;
import com.android.volley.Response;

public class RequestListSearch extends GsonRequest<ResponsListSearch>{

    public RequestListSearch(int httpMethod, String url, String postBody, Response.Listener<ResponsListSearch> listener, Response.ErrorListener errListener) {
        super(httpMethod, url, postBody, listener, errListener);
    }

    @Override
    protected Class<ResponsListSearch> getResponseClass() {
        return ResponsListSearch.class;
    }


}
