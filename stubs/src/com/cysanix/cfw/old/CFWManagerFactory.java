package com.cysanix.cfw.old;

import android.graphics.Typeface;

/**
 * Stand-in for the card launcher's manager registry (the launcher is a host program that can't be
 * had here). Manager 8 is the font manager; it hands out the system's faces.
 */
public class CFWManagerFactory {

    public static Object getManager(int type) {
        if (type != 8) {
            return null;
        }
        return new IFontManager() {
            @Override
            public Typeface getFont(Fonts font) {
                return font == Fonts.LATO_BOL ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
            }
        };
    }
}
