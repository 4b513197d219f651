/*
 * The view ids that the shared code looks up in its layouts.
 */
package app.sdk.common.android.base;

import app.main.R;

public class ViewIds {
    public static final int notificationImage = R.id.notification_image;
}
