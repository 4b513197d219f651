/*
 * Screen and color helpers for the app's views.
 */
package app.sdk.common.android.base.utils;

import android.content.Context;
import android.graphics.Color;

import app.sdk.common.shared.base.utils.StringUtils;

public class UiUtils {
    // Gives the fallback for an empty value or one that Color cannot parse.
    public static int parseColor(String value, int fallback) {
        if (StringUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
