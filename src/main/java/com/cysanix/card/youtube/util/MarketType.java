/*
 * Selects the app market the build targets and opens product or search pages in it.
 * getCurrentMarket reads the first token of the store.txt asset through queryAppStoreType and maps
 * code 1 to TSTORE and every other result to GOOGLE_PLAY. The call methods re-read it on each call
 * to route to a market-specific helper. Each helper first tries the market app's own entry point
 * and, where one is given, falls back to a web URL in whatever app handles ACTION_VIEW; a failure
 * of the last attempt is swallowed, so callers get no result.
 */
package com.cysanix.card.youtube.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public enum MarketType {

    /**
     * Each constant carries a short code, readable through getTypeInitial.
     */
    GOOGLE_PLAY("GP"), TSTORE("TS");
    private String typeInitial;

    private MarketType(String typeInitial) {
        this.typeInitial = typeInitial;
    }

    /**
     * Dispatches on the market read from assets at call time; the constant this is called on does
     * not affect the choice.
     */
    void callMarketDetail(Context context, String packageName) {
        switch (getCurrentMarket(context)) {
            case TSTORE:
                launchTStore(context);
                break;
            case GOOGLE_PLAY:
                callGoogleMarketDetail(context, packageName);
                break;
            default:
                break;
        }
    }

    /**
     * Same routing as callMarketDetail, for a keyword search.
     */
    void callMarketSearch(Context context, String keyword) {
        switch (getCurrentMarket(context)) {
            case TSTORE:
                callTstoreMarketSearch(context, keyword);
                break;
            case GOOGLE_PLAY:
                callGoogleMarketSearch(context, keyword);
                break;
            default:
                break;
        }

    }

    private void callGoogleMarketDetail(Context context, String packageName) {
        try {
            // The market: scheme reaches an installed Play Store app; when nothing handles it, the
            // same page opens as an http URL, and if that also has no handler the call does
            // nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException noMarket) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException browserFailed) {

            }
        }
    }

    private void callGoogleMarketSearch(Context context, String keyword) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // keyword is encoded in both the market and the web URI, so a "#" or "&" in it stays
            // part of the search.
            intent.setData(Uri.parse("market://search?q=" + Uri.encode(keyword)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException noMarket) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://play.google.com/store/search?q=" + Uri.encode(keyword)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException browserFailed) {
            }
        }
    }

    private void callTstoreMarketDetail(Context context, String packageName) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
            intent.setAction("COLLAB_ACTION");
            intent.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + packageName + "/0").getBytes());
            intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
            context.startActivity(intent);
        } catch (ActivityNotFoundException tstoreFailed) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://tsto.re/" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException throughFailed) {
            }
        }
    }

    /**
     * Product id that launchTStore opens in the TSTORE app and in its web fallback.
     */
    final static String STOM_TSTORE_PID = "0000400599";

    /**
     * Tries the TSTORE app's collaboration activity with a PRODUCT_VIEW request for
     * STOM_TSTORE_PID, then a short web link to the same id. Returns false only when the web
     * fallback also throws; that fallback catches any Exception, not just
     * ActivityNotFoundException.
     */
    private boolean launchTStore(Context context) {
        boolean success = true;
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
            intent.setAction("COLLAB_ACTION");
            // The request travels as the bytes of a slash-separated command string, encoded in the
            // platform default charset.
            intent.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + STOM_TSTORE_PID + "/0").getBytes());
            intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
            context.startActivity(intent);
        } catch (ActivityNotFoundException tstoreFailed) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://tsto.re/" + STOM_TSTORE_PID));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception throughFailed) {
                success = false;
            }
        }
        return success;
    }

    /**
     * Sends a SEARCH_ACTION request with the keyword to the TSTORE app; there is no web fallback,
     * so without the app nothing opens.
     */
    private void callTstoreMarketSearch(Context context, String keyword) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClassName("com.skt.skaf.A000Z00040",
                    "com.skt.skaf.A000Z00040.A000Z00040");
            intent.setAction("COLLAB_ACTION");
            intent.putExtra("com.skt.skaf.COL.URI", ("SEARCH_ACTION/" + "0/" + keyword + "/0").getBytes());
            intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /** 스토어 ID값에 따른 스토어 리스트 */
    final static int APPSTORE_GOOGLE = 0x0;

    final static int APPSTORE_TSTORE = 0x1;

    final static int APPSTORE_OLLEH = 0x2;

    final static int APPSTORE_UPLUS = 0x3;

    final static int APPSTORE_SAMSUNG = 0x4;

    /**
     * Only APPSTORE_TSTORE selects TSTORE; the codes for the other stores and any unknown number
     * fall back to GOOGLE_PLAY. The asset is read again on every call.
     */
    static MarketType getCurrentMarket(Context context) {
        MarketType marketType;
        int storeType = queryAppStoreType(context);
        if (storeType == APPSTORE_TSTORE) {
            marketType = TSTORE;
        } else {
            marketType = GOOGLE_PLAY;
        }
        return marketType;
    }

    /**
     * @param context 에셋을 읽을 컨텍스트
     * @return APPSTORE_GOOGLE, APPSTORE_TSTORE, APPSTORE_OLLEH,
     * APPSTORE_UPLUS, APPSTORE_SAMSUNG
     */
    private static int queryAppStoreType(Context context) {
        // assets의 store.txt에서 앱스토어 타입을 읽는다.
        int type = APPSTORE_GOOGLE;
        AssetManager am = context.getAssets();
        InputStream in = null;
        InputStreamReader reader = null;
        // An absent store.txt throws IOException and a non-numeric token throws
        // NumberFormatException; both are caught and leave type at APPSTORE_GOOGLE.
        try {
            in = am.open("store.txt");
            reader = new InputStreamReader(in);
            // A single read of up to 128 chars; only the text that this one read returns is
            // considered.
            char[] buff = new char[128];
            int len = reader.read(buff);
            String value = "0";
            // len is -1 for an empty asset, leaving value at "0". The split is on single
            // whitespace characters, so "1\n" yields "1" and TSTORE, while " 1" yields an empty
            // first token that fails to parse.
            if (len > 0) {
                String[] list = new String(buff, 0, len).split("\\s");
                if (list != null && list.length > 0) {
                    value = list[0];
                } else {
                    value = "0";
                }
            }
            type = Integer.parseInt(value);
            // Negative codes are raised to APPSTORE_GOOGLE; numbers above APPSTORE_SAMSUNG pass
            // through unchanged.
            if (type < APPSTORE_GOOGLE) {
                type = APPSTORE_GOOGLE;
            }
        } catch (IOException e) {
        } catch (NumberFormatException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return type;
    }

    /**
     * Returns the constant's short code, "GP" or "TS".
     */
    String getTypeInitial() {
        return typeInitial;
    }

}
