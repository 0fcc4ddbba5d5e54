/*
 * One video entry in a videos response, the element type of ResponsListSnippet.items.
 */
package com.cysanix.card.youtube.data;

public class Items {
    public String kind = "";
    public String etag = "";
    public String id = "";
    /**
     * Unlike contentDetails and statistics, snippet has no initializer, so it stays null when the
     * JSON has no snippet part.
     */
    public Snippet snippet;
    public ContentDetails contentDetails = new ContentDetails();
    public Statistics statistics = new Statistics();
}
