package com.cysanix.card.youtube.data;

/**
 * Holds only the high-resolution thumbnail of a snippet.
 */
public class Thumbnails {

    /** https://www.googleapis.com/youtube/v3/videos?part=snippet+contentdetails&chart=mostPopular&maxResults={resultsLimit}&regionCode={countryCode}&key={YOUR_API_KEY}
     * response 로 넘어오는 class
     */

    public High high = new High();

    /**
     * url, width and height start as an empty string and zeros until the JSON sets them.
     */
    public class High {

        public String url = "";
        public int width = 0;
        public int height = 0;

    }
}
