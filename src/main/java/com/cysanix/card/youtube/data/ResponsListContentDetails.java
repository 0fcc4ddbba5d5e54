package com.cysanix.card.youtube.data;

import java.util.ArrayList;

public class ResponsListContentDetails {

    /** https://www.googleapis.com/youtube/v3/videos?part=contentDetails%2C+statistics&id=ita51C21KBI%2C+V4IX35slhlw&key={YOUR_API_KEY}
     * response 로 넘어오는 class
     */

    private String kind = "";
    private String etag = "";
    /**
     * The element type is the nested Items below, not com.cysanix.card.youtube.data.Items. The nested
     * class names shadow the package-level classes inside this file.
     */
    public ArrayList<Items> items = new ArrayList<Items>();
    private PageInfo pageInfo = new PageInfo();

    public class Items {

        private String kind = "";
        private String etag = "";
        private String id = "";
        public ContentDetails contentDetails = new ContentDetails();

    }

    public class ContentDetails {

        public String duration = "";
        private String dimension = "";
        private String definition = "";
        private String caption = "";
        /**
         * This is a boolean here, unlike the String field in the package-level ContentDetails.
         */
        private boolean licensedContent = false;
    }

    private class PageInfo {
        private int totalResults = 0;
        private int resultsPerPage = 0;
    }
}
