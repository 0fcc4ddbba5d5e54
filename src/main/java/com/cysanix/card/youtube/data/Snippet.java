package com.cysanix.card.youtube.data;

/**
 * The API's "snippet" part: Gson fills what the response holds, the rest stays "".
 */
public class Snippet {
    public String title = "";
    public String channelTitle = "";
    public Thumbnails thumbnails = new Thumbnails();
    public ResourceId resourceId = new ResourceId();
}
