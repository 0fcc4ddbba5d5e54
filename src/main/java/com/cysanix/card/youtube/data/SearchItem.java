package com.cysanix.card.youtube.data;

/**
 * Search result entry that adds the nested id object, from which videoId names the matched video.
 */
public class SearchItem extends Item {

    public Id id = new Id();

    public class Id {

        private String kind = "";
        public String videoId = "";
    }
}
