package com.cysanix.card.youtube.data;

import java.util.ArrayList;

/**
 * Response of the videos, playlistItems and subscriptions calls, parsed by RequestListSnippet and
 * RequestListStaistics into package-level Items.
 */
public class ResponsListSnippet {

    /** https://www.googleapis.com/youtube/v3/videos?part=snippet+contentdetails&chart=mostPopular&maxResults={resultsLimit}&regionCode={countryCode}&key={YOUR_API_KEY}
     * response 로 넘어오는 class
     */

    public String kind = "";
    public String etag = "";
    public String nextPageToken = "";
    /**
     * pageInfo and items have no initializer, so a response without them leaves these fields null.
     */
    public PageInfo pageInfo;
    public ArrayList<Items> items;
}
