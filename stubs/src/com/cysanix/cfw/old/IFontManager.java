package com.cysanix.cfw.old;

import android.graphics.Typeface;

/**
 * Stand-in for the card launcher's font manager (the launcher is a host program that can't be had
 * here): the fonts the card asks it for.
 */
public interface IFontManager {

    enum Fonts { LATO_BOL, LATO_REG, SKP_GO_M }

    Typeface getFont(Fonts font);
}
