/*
 * Holds the app's translations, loaded once at start from a properties file whose keys are
 * "language.key", such as "en.Share_Via". translate looks a key up in the app's language and gives
 * the key itself where there is no translation.
 */
package app.sdk.common.shared.base.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public enum Translator {
    INSTANCE;

    // Member Variables
    private final Properties translations = new Properties();
    private String language;

    // Replaces any translations loaded before; language is the app's own language.
    public void load(InputStream in, String language) throws IOException {
        translations.clear();
        translations.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        this.language = language;
    }
    public boolean hasTranslation(String key, String language) {
        return translations.containsKey(language + "." + key);
    }
    public String getTranslation(String key, String language) {
        return translations.getProperty(language + "." + key);
    }
    public String translate(String key) {
        return hasTranslation(key, language) ? getTranslation(key, language) : key;
    }
}
