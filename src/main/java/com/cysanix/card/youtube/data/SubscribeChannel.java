package com.cysanix.card.youtube.data;

/**
 * Pairs a channel id with its title.
 */
public class SubscribeChannel {

    public String channelId = "";
    public String title = "";
}
