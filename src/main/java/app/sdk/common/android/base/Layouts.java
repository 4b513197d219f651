/*
 * The layout resources that the shared code inflates.
 */
package app.sdk.common.android.base;

import app.main.R;

public class Layouts {
    public static final int notificationCustom = R.layout.notification_custom;
}
