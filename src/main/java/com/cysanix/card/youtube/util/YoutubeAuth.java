package com.cysanix.card.youtube.util;

/**
 * The OAuth scopes the card asks the account for.
 */
public class YoutubeAuth {
    public static final String[] SCOPES = {"https://www.googleapis.com/auth/youtube",
            "https://www.googleapis.com/auth/youtubepartner-channel-audit"};
}
