package com.cysanix.card.youtube.data;

/**
 * Paging counts from a list response, both zero until Gson fills them.
 */
public class PageInfo {
    public int totalResults = 0;
    public int resultsPerPage = 0;
}
