/*
 * Loads typefaces from the app's assets once, in the constructor, and keeps them in a lazily
 * created singleton that getFont serves from.
 */
package com.cysanix.card.youtube.util;

import android.content.Context;
import android.graphics.Typeface;

public class YoutubeNativeFontManager {

    private static YoutubeNativeFontManager instance;
    private Typeface mFontLatoBol;
    private Typeface mFontLatoReguler;
    private Typeface mFontLatpLight;
    private Typeface mFontSkpGo;
    private YoutubeNativeFontManager(Context context){
        mFontLatoBol = Typeface.createFromAsset(context.getAssets(), "lato_bol.ttf");
        mFontLatoReguler = Typeface.createFromAsset(context.getAssets(), "lato_reg.ttf");
        mFontLatpLight = Typeface.createFromAsset(context.getAssets(), "lato_lig.ttf");
        mFontLatoReguler = Typeface.createFromAsset(context.getAssets(), "lato_reg.ttf");
        mFontSkpGo = Typeface.createFromAsset(context.getAssets(), "SKPGo_M.mp3");
    }
    /**
     * Only the first call's context is used to load the fonts; once the instance exists, later
     * contexts are ignored.
     */
    public static YoutubeNativeFontManager getInstance(Context context) {
        if(instance==null){
            instance = new YoutubeNativeFontManager(context);
        }
        return instance;
    }

    public static final int FONT_LATO_BOLD = 1;
    public static final int FONT_LATO_REGULER = 2;
    public static final int FONT_SKP_GO = 0;

    /**
     * Same id mapping as YoutubeFontManager: FONT_SKP_GO or any unknown id returns mFontSkpGo.
     */
    public Typeface getFont(int fontid) {
        if (fontid == FONT_LATO_BOLD) {
          return mFontLatoBol;
        } else if (fontid == FONT_LATO_REGULER) {
            return mFontLatoReguler;
        }
        else return mFontSkpGo;
    }

}
