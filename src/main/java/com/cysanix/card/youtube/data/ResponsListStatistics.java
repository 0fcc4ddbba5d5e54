package com.cysanix.card.youtube.data;

import java.util.ArrayList;

/**
 * Response holder for a videos call that asks for statistics, read through items where each nested
 * Items carries a nested Statistics. Only items, each item's statistics and viewCount are public;
 * the other fields are private, so they can be set only from inside this class, for example by
 * Gson through reflection.
 */
public class ResponsListStatistics {

    /** https://www.googleapis.com/youtube/v3/videos?part=snippet+contentdetails&chart=mostPopular&maxResults={resultsLimit}&regionCode={countryCode}&key={YOUR_API_KEY}
     * response 로 넘어오는 class
     */

    private String kind = "";
    private String etag = "";
    private PageInfo pageInfo = new PageInfo();
    /**
     * This holds the nested Items, which shadows com.cysanix.card.youtube.data.Items. Each element
     * carries the nested Statistics.
     */
    public ArrayList<Items> items = new ArrayList<Items>();

    /**
     * This nested Items shadows the package-level Items inside this file and holds only id data
     * and statistics.
     */
    public class Items {

        private String kind = "";
        private String etag = "";
        private String id = "";
        public Statistics statistics = new Statistics();
    }

    /**
     * Counts are kept as strings exactly as they appear in the JSON and start empty.
     */
    public class Statistics {

        public String viewCount = "";
        private String likeCount = "";
        private String dislikeCount = "";
        private String favoriteCount = "";
        private String commentCount = "";

    }

    private class PageInfo {
        private int totalResults = 0;
        private int resultsPerPage = 0;
    }
}
