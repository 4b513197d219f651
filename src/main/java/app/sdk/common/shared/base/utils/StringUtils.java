/*
 * String helpers shared across the app; null counts as empty.
 */
package app.sdk.common.shared.base.utils;

import java.util.Locale;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
    // Splits the text into groups of the given size, separated by spaces: "123456", 2 gives
    // "12 34 56"; the last group keeps what is left.
    public static String formatInGroups(String text, int size) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i += size) {
            if (i > 0) {
                result.append(' ');
            }
            result.append(text, i, Math.min(i + size, text.length()));
        }
        return result.toString();
    }
    // Upper-cases without regard to the device language, so "share" always gives "SHARE".
    public static String toUpperCase(String text) {
        return text.toUpperCase(Locale.ROOT);
    }
}
