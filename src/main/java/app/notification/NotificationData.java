/*
 * Holds one notification's content for NotificationBuilder. Channel id, title and body are fixed
 * when it is constructed, while the style and picture path are set afterward. The builder reads
 * the style to choose a layout, and reads the file or picture path and the action list to build
 * intents.
 */
package app.notification;

import app.sdk.common.shared.base.styles.NotificationStyle;
import app.sdk.common.shared.base.styles.css.Style;
import app.sdk.common.shared.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// A value container with all the information needed to notify the user
public class NotificationData {
    // Member Variables
    private List<NotificationAction> actions;
    private String channelId;
    private String body;
    private Map<String, String> extras;
    private Style fontStyle;
    private String title;
    // Path of the picture shown by picture notifications
    private String imagePath;
    private String filePath;
    /**
     * Defaults to DEFAULT, so the builder uses the big text style unless setStyle picks another.
     */
    private NotificationStyle style = NotificationStyle.DEFAULT;
    // CONSTRUCTORS
    public NotificationData(String channel, String title, String body) {
        this.channelId = channel;
        this.title = title;
        this.body = body;
        this.extras = null;
        this.fontStyle = null;
    }
    // SETTERS AND GETTERS
    public List<NotificationAction> getActions() {
        // The list is created on first call so that callers can add actions to it; hasActions
        // reads the field directly and never creates it.
        if (actions == null) {
            actions = new ArrayList<>();
        }
        return actions;
    }
    public String getChannelId() {
        return channelId;
    }
    public Style getFontStyle() {
        return fontStyle;
    }
    public String getImagePath() {
        // Returns the value stored by setImagePath; setPictureStyle decodes this path, and
        // buildFileIntent uses it when no file is attached.
        return imagePath;
    }
    public Map<String, String> getExtras() {
        return extras;
    }
    public String getFilePath() {
        return filePath;
    }
    public NotificationStyle getStyle() {
        return style;
    }
    public String getBody() {
        return body;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    public String getTitle() {
        return title;
    }
    public boolean hasActions() {
        return actions != null && !actions.isEmpty();
    }
    public boolean hasFontStyle() {
        return fontStyle != null;
    }
    public boolean hasFile() {
        // A null or empty path counts as no file, so a picture notification's tap opens the image
        // path instead.
        return StringUtils.isNotEmpty(filePath);
    }
    public void setStyle(NotificationStyle style) {
        this.style = style;
    }

}
