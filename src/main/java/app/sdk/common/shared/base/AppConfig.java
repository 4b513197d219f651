/*
 * The app's settings, loaded once at start: its style sheet.
 */
package app.sdk.common.shared.base;

import app.sdk.common.shared.base.styles.css.StyleSheet;

public class AppConfig {
    // Member Variables
    private final StyleSheet styleSheet;

    public AppConfig(StyleSheet styleSheet) {
        this.styleSheet = styleSheet;
    }
    public StyleSheet getStyleSheet() {
        return styleSheet;
    }
}
