/*
 * Callback contract for finished network requests, with shared result codes for success and
 * failure.
 */
package com.cysanix.card.youtube.network;

import com.cysanix.cfw.old.lib.parser.DataParser;

public interface YoutubeNetwork {

    String RESULT_CODE_SUCCESS = "CommonSuccess";
    String RESULT_CODE_FAIL = "CommonFail";

    /**
     * Receives the parsed result of a request that completed.
     */
    void onCompleteNetRequest(DataParser dp);


    /**
     * Receives the parser state of a request that failed.
     */
    void onErrorNetRequest(DataParser dp);
}
