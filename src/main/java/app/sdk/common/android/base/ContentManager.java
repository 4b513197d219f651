/*
 * Holds the app's shared content services: its one text renderer.
 */
package app.sdk.common.android.base;

import android.content.Context;

public class ContentManager {
    // Member Variables
    private final TextRenderer textRenderer;

    public ContentManager(Context context) {
        this.textRenderer = new TextRenderer(context);
    }
    public TextRenderer getTextRenderer() {
        return textRenderer;
    }
}
