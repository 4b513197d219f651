/*
 * One of the app's fonts: the typeface that text is drawn in.
 */
package app.sdk.common.android.base.utils;

import android.graphics.Typeface;

public class FontFace {
    // Member Variables
    private final Typeface typeface;

    public FontFace(Typeface typeface) {
        this.typeface = typeface;
    }
    public Typeface getTypeface() {
        return typeface;
    }
}
