/*
 * The application: loads the app's settings (styles.css) and translations (translations.properties)
 * from assets once at start, and tells the rest of the app its activities, icons and shared
 * services.
 */
package app.sdk.common.android.base;

import android.app.Application;

import app.main.MainActivity;
import app.main.R;
import app.sdk.common.shared.base.AppConfig;
import app.sdk.common.shared.base.styles.css.StyleSheet;
import app.sdk.common.shared.base.utils.Translator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class AppApplication extends Application {
    // Member Variables
    private AppConfig appConfig;
    private ContentManager contentManager;

    @Override
    public void onCreate() {
        super.onCreate();
        try (InputStream css = getAssets().open("styles.css");
             InputStream translations = getAssets().open("translations.properties")) {
            appConfig = new AppConfig(StyleSheet.parse(new Scanner(css, "UTF-8").useDelimiter("\\A").next()));
            Translator.INSTANCE.load(translations, "en");
        } catch (IOException e) {
            throw new IllegalStateException("The app's assets cannot be read", e);
        }
        contentManager = new ContentManager(this);
    }
    // SETTERS AND GETTERS
    public AppConfig getAppConfig() {
        return appConfig;
    }
    public ContentManager getContentManager() {
        return contentManager;
    }
    public Class<?> getLaunchActivityClass() {
        return MainActivity.class;
    }
    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }
    public int getAppIconResId() {
        return R.drawable.app_icon;
    }
    // 0: the app has no separate notification icon.
    public int getNotificationIconResId() {
        return 0;
    }
}
