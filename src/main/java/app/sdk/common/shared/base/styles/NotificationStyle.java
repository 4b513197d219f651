/*
 * The content styles a notification can take: big text, a custom-rendered font bitmap, or a big
 * picture.
 */
package app.sdk.common.shared.base.styles;

public enum NotificationStyle {
    DEFAULT, CUSTOM, PICTURE
}
