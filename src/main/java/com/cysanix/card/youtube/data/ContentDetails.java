/*
 * Plain holder for a video's content details as Gson fills them from JSON, with every field kept
 * as text that starts empty.
 */
package com.cysanix.card.youtube.data;

public class ContentDetails {

    public String duration = "";
    public String dimension = "";
    public String definition = "";
    public String caption = "";
    public String licensedContent = "";
}
