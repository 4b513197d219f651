/*
 * The app's styles, read from CSS text made of "selector { property: value; }" rules. A later rule
 * for the same selector replaces an earlier one. Lookups of a selector or property that the sheet
 * lacks give null.
 */
package app.sdk.common.shared.base.styles.css;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StyleSheet {
    private static final Pattern RULE = Pattern.compile("([^{}]+)\\{([^{}]*)\\}");
    // Member Variables
    private final Map<String, Style> styles = new HashMap<>();

    public static StyleSheet parse(String css) {
        StyleSheet sheet = new StyleSheet();
        Matcher rule = RULE.matcher(css);
        while (rule.find()) {
            Style style = new Style();
            for (String declaration : rule.group(2).split(";")) {
                int colon = declaration.indexOf(':');
                if (colon > 0) {
                    style.setPropertyValue(declaration.substring(0, colon).trim(),
                            declaration.substring(colon + 1).trim());
                }
            }
            sheet.styles.put(rule.group(1).trim(), style);
        }
        return sheet;
    }
    public String getPropertyValue(String selector, String property) {
        Style style = styles.get(selector);
        return style != null ? style.getPropertyValue(property) : null;
    }
    public Fonts getFonts() {
        return new Fonts(styles.get("body"));
    }
}
