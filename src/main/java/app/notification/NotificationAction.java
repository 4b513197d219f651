/*
 * Holds one notification button: the label shown on it and the extras its tap intent carries into
 * the main activity.
 */
package app.notification;

import java.util.Map;

public class NotificationAction {
    private String label;
    private Map<String,String> extras;
    public NotificationAction(String label, Map<String, String> extras) {
        this.label = label;
        this.extras = extras;
    }
    public String getLabel() {
        return label;
    }
    public Map<String, String> getExtras() {
        return extras;
    }
}
