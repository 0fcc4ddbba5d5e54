/*
 * Base list entry with kind, etag and a snippet, extended by SearchItem, whose snippet starts as
 * an empty Snippet rather than null.
 */
package com.cysanix.card.youtube.data;

public class Item {
    public String kind = "";
    public String etag = "";
    public Snippet snippet = new Snippet();
}
