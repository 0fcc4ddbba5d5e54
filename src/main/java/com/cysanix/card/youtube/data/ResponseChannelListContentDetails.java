/*
 * Response of a channels call, parsed by RequestListChannels, nesting items, then contentDetails,
 * then relatedPlaylists, down to the playlist ids.
 */
package com.cysanix.card.youtube.data;

import java.util.ArrayList;

public class ResponseChannelListContentDetails {

    private String kind = "";
    private String etag = "";
    public ArrayList<Items> items;
    private PageInfo pageInfo;
    /**
     * Filled only when the JSON carries an error object, so a null error and non-null items mark a
     * normal reply.
     */
    public Error error;

    public class Items {

        private String kind = "";
        private String etag = "";
        private String id = "";
        public ContentDetails contentDetails;

    }

    public class ContentDetails {

        public RelatedPlaylists relatedPlaylists;
    }
    public class Error {

        public int code = 0;
    }

    /**
     * Each field holds the id of one of the channel's related playlists, empty when absent.
     */
    public class RelatedPlaylists {

        public String likes = "";
        public String favorites = "";
        public String uploads = "";
        public String watchHistory = "";
        public String watchLater = "";

    }
}
