/*
 * Starts MainActivity with launch intents and reads the notifications that the shadow
 * NotificationManager holds. The tests check, in turn, a plain message with action buttons on the
 * message channel, a picture message whose tap opens the file through a content provider, and a
 * custom message whose text is drawn into a bitmap in both views. The last test calls
 * MessageNotificationBuilder directly, with empty translations and a broken style sheet, to check
 * the channel name and color used without them.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RemoteViews;

import app.notification.MessageNotificationBuilder;
import app.notification.NotificationData;
import app.sdk.common.shared.base.AppConfig;
import app.sdk.common.shared.base.styles.css.StyleSheet;
import app.sdk.common.shared.base.utils.Translator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);

    /**
     * Runs MainActivity's onCreate with the given intent and returns the notification at index 0
     * of all that the manager holds.
     */
    private Notification start(Intent intent) {
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /**
     * A null style is stored as a null extra, so getStringExtra gives null and MainActivity leaves
     * the style unset.
     */
    private Intent message(String style) {
        return new Intent(context, MainActivity.class)
                .putExtra("title", "Hello").putExtra("body", "A message").putExtra("style", style);
    }

    @Test
    public void messageWithActionsIsPostedOnTheMessageChannel() {
        Notification n = start(message(null).putExtra("actions", new String[] {"Open", "Later"}));
        // A later message's buttons must leave the earlier one's button extras alone
        start(message(null).putExtra("actions", new String[] {"Later"}));
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE_BIG));
        assertEquals("A message", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("channel-message", n.getChannelId());
        NotificationChannel channel = manager.getNotificationChannel("channel-message");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertEquals("Messages", channel.getName());
        assertEquals(Color.parseColor("#1565C0"), n.color);
        assertEquals(2, n.actions.length);
        // Each action's pending intent opens MainActivity with its own label under "action": index
        // 0 must still give "Open" after the second message has posted "Later".
        for (int i = 0; i < 2; i++) {
            ShadowPendingIntent intent = shadowOf(n.actions[i].actionIntent);
            assertEquals(MainActivity.class.getName(), intent.getSavedIntent().getComponent().getClassName());
            assertEquals(n.actions[i].title, intent.getSavedIntent().getStringExtra("action"));
        }
    }

    @Test
    public void pictureMessageOpensTheFileThroughTheProvider() throws Exception {
        // An 8 by 8 PNG written to the files directory gives the picture style a real image at the
        // "image" path.
        File picture = new File(context.getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Notification n = start(message("PICTURE").putExtra("image", picture.getPath()));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        // The tap views the file through a content URI under the authority app.main.file.provider,
        // with the files directory mapped to "files", not through its file path.
        assertEquals("content://app.main.file.provider/files/picture.png", tap.getData().toString());
    }

    @Test
    public void customMessageRendersTheTextIntoItsViews() {
        Notification n = start(message("CUSTOM"));
        // The expected bitmap width is 70% of the screen width, truncated: a 1080-pixel screen
        // gives 756.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.70);
        for (RemoteViews views : new RemoteViews[] {n.contentView, n.bigContentView}) {
            // apply inflates the RemoteViews so that the rendered bitmap can be read from the
            // image view; the collapsed and the expanded view are both checked.
            ImageView image = views.apply(context, null).findViewById(R.id.notification_image);
            Bitmap text = ((BitmapDrawable) image.getDrawable()).getBitmap();
            assertEquals(width, text.getWidth());
            // Taller than the 3 pixels of padding below the measured title and body
            assertTrue(text.getHeight() > 3);
        }
    }


    @Test
    public void channelNameAndColorFallBack() throws Exception {
        // An empty stream clears every translation, so any lookup gives back its key; the channel
        // name is still expected to be "Messages".
        Translator.INSTANCE.load(new ByteArrayInputStream(new byte[0]), "en");
        // The only rule gives a color that Color cannot parse, and the sheet has no body rule.
        AppConfig config = new AppConfig(StyleSheet.parse("ui.dialog.button { color: not-a-color; }"));
        NotificationData data = new NotificationData("channel-message", "Hello", "A message");
        // The builder runs without the activity and with this config rather than the
        // application's, so the manager holds only this one notification.
        new MessageNotificationBuilder(context, config, data).show();
        assertEquals("Messages", manager.getNotificationChannel("channel-message").getName());
        assertEquals(Color.DKGRAY, shadowOf(manager).getAllNotifications().get(0).color);
    }
}
