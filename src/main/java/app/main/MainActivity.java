/*
 * The app's one screen and the start of every job. It shows the device ids, asking for the phone
 * state permission where the ids need it. Its launching intent's extras post a message
 * notification ("title", "body", and optionally "style", "image" and "actions") and open the
 * share-code dialog ("access-code").
 */
package app.main;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.device.id.DeviceIdProvider;
import app.notification.MessageNotificationBuilder;
import app.notification.NotificationAction;
import app.notification.NotificationData;
import app.sdk.common.android.base.AppApplication;
import app.sdk.common.android.base.PermissionChecker;
import app.sdk.common.shared.base.styles.NotificationStyle;
import app.share.dialog.ShareCodeDialog;

import java.util.Collections;

/**
 * Implements PermissionChecker so that the device id provider can check and request its permission
 * through this activity's own permission calls.
 */
public class MainActivity extends Activity implements PermissionChecker {
    // Member Variables
    private DeviceIdProvider deviceIdProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceIdProvider = new DeviceIdProvider(this);
        // The permission is asked for only when the provider works on this release and lacks it.
        // The ids are shown at once either way, and onRequestPermissionsResult draws them again
        // after the answer.
        if (deviceIdProvider.isSupported() && !deviceIdProvider.hasPermission(this)) {
            deviceIdProvider.requestPermission(this);
        }
        showIds();
        // A "title" extra alone decides whether a message is posted; a launch without one only
        // shows the ids.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            showMessage(title);
        }
        String accessCode = getIntent().getStringExtra("access-code");
        if (accessCode != null) {
            ShareCodeDialog.newInstance(accessCode).show(getFragmentManager(), "share-code");
        }
    }

    /**
     * Sets a new TextView as the whole content on each call, one id per line: ids "a" and "b" give
     * "a\nb", and no ids give empty text.
     */
    private void showIds() {
        TextView view = new TextView(this);
        view.setText(TextUtils.join("\n", deviceIdProvider.getIds()));
        setContentView(view);
    }

    private void showMessage(String title) {
        NotificationData data = new NotificationData("channel-message", title, getIntent().getStringExtra("body"));
        String style = getIntent().getStringExtra("style");
        if (style != null) {
            // Enum.valueOf matches the exact constant name, so "PICTURE" works but "picture" or an
            // unknown name throws IllegalArgumentException before anything is posted.
            data.setStyle(NotificationStyle.valueOf(style));
        }
        String image = getIntent().getStringExtra("image");
        if (image != null) {
            data.setImagePath(image);
        }
        String[] actions = getIntent().getStringArrayExtra("actions");
        if (actions != null) {
            // Each label becomes one action whose extras map "action" to that label, so {"Open",
            // "Later"} gives two actions.
            for (String label : actions) {
                data.getActions().add(new NotificationAction(label, Collections.singletonMap("action", label)));
            }
        }
        // The cast needs the application to be an AppApplication, which supplies the settings that
        // the builder is given.
        AppApplication app = (AppApplication) getApplication();
        new MessageNotificationBuilder(this, app.getAppConfig(), data).show();
    }

    @Override
    public boolean isGranted(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void request(String permission, int requestCode) {
        requestPermissions(new String[] {permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Redraws the ids whatever the request code or the answer, replacing the screen drawn in
        // onCreate.
        showIds();
    }
}
