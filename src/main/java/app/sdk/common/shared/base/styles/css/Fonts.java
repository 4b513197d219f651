/*
 * The fonts of a style sheet; the default font is the "body" rule, whose font-family names it.
 */
package app.sdk.common.shared.base.styles.css;

public class Fonts {
    // Member Variables
    private final Style defaultFont;

    public Fonts(Style defaultFont) {
        this.defaultFont = defaultFont;
    }
    public Style getDefaultFont() {
        return defaultFont;
    }
}
