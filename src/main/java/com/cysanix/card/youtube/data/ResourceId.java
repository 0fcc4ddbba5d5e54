package com.cysanix.card.youtube.data;

/**
 * Identifies the resource an entry points to by kind plus a video or channel id.
 */
public class ResourceId {
    public String kind = "";
    public String videoId = "";
    public String channelId = "";
}
