/*
 * Posts one message notification built from its NotificationData. Every message is posted under
 * the same id, so a new message replaces the one before it.
 */
package app.notification;

import android.content.Context;

import app.sdk.common.shared.base.AppConfig;

public class MessageNotificationBuilder extends NotificationBuilder {
    private static final int MESSAGE_NOTIFICATION_ID = 1;
    // Member Variables
    private final NotificationData data;

    public MessageNotificationBuilder(Context context, AppConfig settings, NotificationData data) {
        super(context, settings);
        this.data = data;
    }

    @Override
    public void show() {
        notifyUser(MESSAGE_NOTIFICATION_ID, buildNotification(data));
    }
}
