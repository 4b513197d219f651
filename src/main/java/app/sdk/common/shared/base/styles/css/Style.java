/*
 * One style sheet rule: the properties and values that its declarations set. A style that names a
 * font family serves as a font.
 */
package app.sdk.common.shared.base.styles.css;

import java.util.HashMap;
import java.util.Map;

public class Style {
    // Member Variables
    private final Map<String, String> properties = new HashMap<>();

    // SETTERS AND GETTERS
    // Returns null when the property is not set.
    public String getPropertyValue(String property) {
        return properties.get(property);
    }
    public void setPropertyValue(String property, String value) {
        properties.put(property, value);
    }
    public String getFamily() {
        return getPropertyValue("font-family");
    }
}
