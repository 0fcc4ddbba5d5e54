/*
 * Sends YouTube card analytics through CardEventTracker, either as a bare event name or as a
 * predefined Event. Each Event constant carries an event name plus one parameter pair; every
 * constant uses the name "YoutubeCard", so events differ only by their parameter key and value.
 * Both senders skip the call when the context or the event is null.
 */
package com.cysanix.card.youtube.app.flurry;

import android.content.Context;

import java.util.HashMap;

public class YoutubeEventTracker extends CardEventTracker {
    public static final String TAG = "YoutubeEventTracker";

    public enum Event {
        USER("YoutubeCard",
             "YoutubeCard_FullCard_Using",
             "YoutubeCard_FullCard_Using"),

        FIXD_USER("YoutubeCard",
                  "YoutubeCard Lock",
                  "YoutubeCard_Lock"),

        CLICK_LOGO("YoutubeCard",
                   "YoutubeCard Logo Click",
                   "YoutubeCard_Logo_Click"),

        CLICK_TOGGLE("YoutubeCard",
                     "YoutubeCard Mode Change",
                     "YoutubeCard_Mode_Change"),

        CLICK_CATEGORY_SETTING("YoutubeCard",
                            "YoutubeCard Category Setting",
                            "Youtube_Category_Setting"),

        CLICK_SEARCH("YoutubeCard",
                    "YoutubeCard Search Click",
                    "Youtube_Search_Click"),
        // menu

        EXCUTE_APP("YoutubeCard",
                   "YoutubeCard Execute App",
                   "YoutubeCard_Execute_App"),

        EXCUTE_APP_SOLO("YoutubeCard",
                        "YoutubeCard Execute App Solo",
                        "YoutubeCard_Execute_App_Solo"),

       EXCUTE_GUIDE("YoutubeCard",
                    "YoutubeCard Guide Click",
                    "YoutubeCard_Guide_Click");

        
        private final String name;
        private final String paramValue;
        public final String paramKey;

        /**
         * Arguments are taken in the order name, paramKey, paramValue, so in each constant the
         * second string is the key and the third the value.
         */
        private Event(String name, String paramKey, String paramValue) {
            this.name = name;
            this.paramKey = paramKey;
            this.paramValue = paramValue;
        }
    }

    public static void sendFlurryEvent(Context context, String eventName) {
        if (context != null && eventName != null) {
            CardEventTracker.logEvent(context, eventName);
        }
    }

    public static void sendFlurryEvent(Context context, Event event) {
        if (context != null && event != null) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // The map always holds exactly one entry, so CardEventTracker.logEvent takes its
            // with-parameters branch; for CLICK_LOGO this logs "YoutubeCard" with {"YoutubeCard
            // Logo Click": "YoutubeCard_Logo_Click"}.
            hashMap.put(event.paramKey, event.paramValue);
            CardEventTracker.logEvent(context, event.name, hashMap);
        }
    }

}
