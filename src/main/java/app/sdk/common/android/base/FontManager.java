/*
 * Gives the app's fonts by family name, making each family's typeface once.
 */
package app.sdk.common.android.base;

import android.content.Context;
import android.graphics.Typeface;

import app.sdk.common.android.base.utils.FontFace;
import app.sdk.common.shared.base.AppConfig;

import java.util.HashMap;
import java.util.Map;

public enum FontManager {
    INSTANCE;

    // Member Variables
    private final Map<String, FontFace> fonts = new HashMap<>();

    public FontFace getFont(Context context, AppConfig settings, String family) {
        FontFace font = fonts.get(family);
        if (font == null) {
            font = new FontFace(Typeface.create(family, Typeface.NORMAL));
            fonts.put(family, font);
        }
        return font;
    }
}
