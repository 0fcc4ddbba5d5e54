package com.cysanix.card.youtube.data;

/**
 * Video counters as Gson reads them; each is a string, so callers must parse them before doing
 * arithmetic.
 */
public class Statistics {

    // https://www.googleapis.com/youtube/v3/videos?part=contentDetails%2C+statistics&id=ita51C21KBI%2C+V4IX35slhlw&key={YOUR_API_KEY}

    public String viewCount = "";
    public String likeCount = "";
    public String dislikeCount = "";
    public String favoriteCount = "";
    public String commentCount = "";
}
