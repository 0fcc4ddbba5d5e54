/*
 * Hands out typefaces from the framework font manager through a singleton created eagerly at class
 * load; getFont maps this class's font ids to framework font constants.
 */
package com.cysanix.card.youtube.util;

import android.graphics.Typeface;

import com.cysanix.cfw.old.CFWManagerFactory;
import com.cysanix.cfw.old.IFontManager;

public class YoutubeFontManager {

    private static YoutubeFontManager instance = new YoutubeFontManager();
    private IFontManager fontManager;

    private YoutubeFontManager() {
        // 8: 폰트 매니저
        fontManager = (IFontManager) CFWManagerFactory
                .getManager(8);

    }

    public static YoutubeFontManager getInstance() {
        return instance;
    }

    public static final int FONT_LATO_BOLD = 1;
    public static final int FONT_LATO_REGULER = 2;
    public static final int FONT_SKP_GO = 0;

    /**
     * Ids 1 and 2 pick the two Lato faces; FONT_SKP_GO and any other value fall through to
     * SKP_GO_M.
     */
    public Typeface getFont(int fontid) {
        if (fontid == FONT_LATO_BOLD) {
            return fontManager.getFont(IFontManager.Fonts.LATO_BOL);
        } else if (fontid == FONT_LATO_REGULER) {
            return fontManager.getFont(IFontManager.Fonts.LATO_REG);
        }
        else return fontManager.getFont(IFontManager.Fonts.SKP_GO_M);
    }

}
