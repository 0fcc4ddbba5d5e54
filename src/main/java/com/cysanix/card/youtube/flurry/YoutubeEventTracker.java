/*
 * Sends card usage events to CardEventTracker, either as a bare name or as a fixed Event that
 * expands into a name plus one parameter. Both senders do nothing when the context or event is
 * null.
 */
package com.cysanix.card.youtube.flurry;

import android.content.Context;

import com.cysanix.card.youtube.app.flurry.CardEventTracker;

import java.util.HashMap;

/**
 * CardEventTracker를 이용해 이벤트를 기록하는 class
 */

public class YoutubeEventTracker extends CardEventTracker {

    public static final String TAG = "YoutubeEventTracker";

    /**
     * Each constant's arguments are, in order, the event name, the parameter key and the parameter
     * value; every constant shares the name YoutubeCard and differs only in its parameter pair.
     */
    public enum Event {

        USER("YoutubeCard", "YoutubeCard_FullCard_Using", "YoutubeCard_FullCard_Using"),
        FIXD_USER("YoutubeCard", "YoutubeCard Lock", "YoutubeCard_Lock"),
        CLICK_LOGO("YoutubeCard", "YoutubeCard Logo Click", "YoutubeCard_Logo_Click"),
        CLICK_TOGGLE("YoutubeCard", "YoutubeCard Mode Change", "YoutubeCard_Mode_Change"),
        CLICK_CATEGORY_SETTING("YoutubeCard", "YoutubeCard Category Setting", "Youtube_Category_Setting"),
        CLICK_SEARCH("YoutubeCard", "YoutubeCard Search Click", "Youtube_Search_Click"),
        EXCUTE_APP("YoutubeCard", "YoutubeCard Execute App", "YoutubeCard_Execute_App"),
        EXCUTE_GUIDE("YoutubeCard", "YoutubeCard Guide Click", "YoutubeCard_Guide_Click")
        ;

        private final String name;
        private final String paramValue;
        public final String paramKey;

        /**
         * The arguments are stored under their own roles, so the second argument is the key and
         * the third the value even though the field order declared above differs.
         */
        Event(String eventName, String paramKey, String paramValue) {
            this.name = eventName;
            this.paramKey = paramKey;
            this.paramValue = paramValue;
        }
    }


    /** 이벤트 이름만 전달한다. */
    public static void sendFlurryEvent(Context c, String evn) {
        // A null context or event name means nothing is logged and no error is raised.
        if (c == null || evn == null) {
            return;
        }

        CardEventTracker.logEvent(c, evn);
    }

    /** 이벤트 이름과 파라미터를 함께 전달한다. */
    public static void sendFlurryEvent(Context c, Event evn) {
        if (c == null || evn == null) {
            return;
        }

        // Builds a one-entry map, so CLICK_LOGO logs YoutubeCard with {"YoutubeCard Logo Click":
        // "YoutubeCard_Logo_Click"}.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(evn.paramKey, evn.paramValue);
        CardEventTracker.logEvent(c, evn.name, params);
    }

}
