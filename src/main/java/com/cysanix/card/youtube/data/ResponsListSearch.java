package com.cysanix.card.youtube.data;

import java.util.ArrayList;

/**
 * Response of a search call, parsed by RequestListSearch.
 */
public class ResponsListSearch {

    /** https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=25&q=surfing&key={YOUR_API_KEY}
     * response 로 넘어오는 class
     */

    public String kind = "";
    public String etag = "";
    public String nextPageToken = "";
    /**
     * pageInfo and items have no initializer, so both stay null when the JSON lacks them; each
     * item is a SearchItem carrying its video id.
     */
    public PageInfo pageInfo;
    public ArrayList<SearchItem> items;


}
