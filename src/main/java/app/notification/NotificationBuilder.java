/*
 * Builds Android notifications from NotificationData and posts them; subclasses decide what to
 * show through show(). The constructor creates the message channel through init before any
 * notification is built. buildNotification picks one content style: a bitmap of text in a chosen
 * font, a big picture, or big text. It then adds the shared parts: auto-cancel, an accent color
 * from the style sheet, icons, sound before Oreo, a tap intent and any action buttons. notifyUser
 * posts the result under an id chosen by the caller.
 */
package app.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import app.sdk.common.android.base.AppApplication;
import app.sdk.common.android.base.FontManager;
import app.sdk.common.android.base.Layouts;
import app.sdk.common.android.base.TextRenderer;
import app.sdk.common.android.base.ViewIds;
import app.sdk.common.android.base.utils.FontFace;
import app.sdk.common.android.base.utils.UiUtils;
import app.sdk.common.shared.base.AppConfig;
import app.sdk.common.shared.base.styles.LengthUnit;
import app.sdk.common.shared.base.styles.NotificationStyle;
import app.sdk.common.shared.base.styles.TextAlign;
import app.sdk.common.shared.base.styles.TextDecoration;
import app.sdk.common.shared.base.styles.TextLayout;
import app.sdk.common.shared.base.styles.css.Style;
import app.sdk.common.shared.base.utils.StringUtils;
import app.sdk.common.shared.base.utils.Translator;

import java.io.File;
import java.util.Locale;
import java.util.Map;

public abstract class NotificationBuilder {
    /**
     * Holds the large icon bitmap; getLargeIcon fills it on first use and reuses it for every
     * later notification from this builder.
     */
    private Bitmap cachedIcon;
    /**
     * Request code for the next action button. It goes on from one notification to the next, and
     * starts from the clock so that it also goes on after the app restarts; that way a later
     * notification's buttons never take over the pending intents of an earlier one's.
     */
    private static int nextActionCode = (int) System.currentTimeMillis();
    private final Context context;
    private final AppConfig settings;
    public NotificationBuilder(Context context, AppConfig settings) {
        this.context = context;
        this.settings = settings;
        // init can be overridden and runs inside this constructor, so a subclass override executes
        // before that subclass's own field initializers have run.
        init();
    }
    // SETTERS and GETTER
    protected AppConfig getSettings() {
        return settings;
    }
    protected AlarmManager getAlarmManager() {
        return (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
    }
    private void setContentIntentFor(NotificationCompat.Builder builder, NotificationData data) {
        PendingIntent action = null;
        // If data has a file attached we want to show that file when user taps on the notification.
        if(data.getStyle() == NotificationStyle.PICTURE) {
            action = buildFileIntent(data);
        } else {
            // For any other notification we want to open the main activity.
            action = buildPendingIntent(data.getExtras(), 0);
        }
        builder.setContentIntent(action);
    }
    private void setIconsFor(NotificationCompat.Builder builder, NotificationData data) {
        builder.setSmallIcon(getSmallIcon());
        // Picture notifications skip the app icon here because setPictureStyle already sets the
        // picture as the large icon.
        if (data.getStyle() != NotificationStyle.PICTURE) {
            builder.setLargeIcon(getLargeIcon());
        }
    }
    private int getButtonColor() {
        // Reads the "color" property of the "ui.dialog.button" style, with Color.DKGRAY passed as
        // the fallback to the parser.
        String color = getSettings().getStyleSheet().getPropertyValue("ui.dialog.button", "color");
        return UiUtils.parseColor(color, Color.DKGRAY);
    }
    private void setSoundFor(NotificationCompat.Builder builder) {
        // From Oreo on, sound is a setting of the notification channel, so a per-notification
        // sound is set only on older releases.
        if (!isOreoOrLater()) {
            builder.setSound(getDefaultSound());
        }
    }
    // Build the Intent to launch the app from the notification tray
    private PendingIntent buildPendingIntent(Map<String, String> extras, int requestCode) {
        Intent intent = new Intent(getContext(), getMainActivityClass());
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getContext());
        // Adding the parent stack makes Back from the opened activity follow its declared parent
        // activities.
        stackBuilder.addNextIntentWithParentStack(intent);
        // With FLAG_UPDATE_CURRENT, a pending intent that matches an earlier one with the same
        // request code takes the new extras instead of making a separate one; this is why
        // addActions gives each button a code of its own, apart from those of other notifications.
        return stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    // Opens the file attached to the notification in a viewer app.
    private PendingIntent buildFileIntent(NotificationData data) {
        // The authority must match a FileProvider declared by the app, or getUriForFile throws and
        // no notification is built.
        String authority = getContext().getApplicationContext().getPackageName() + ".file.provider";
        // An attached file takes precedence over the picture; without one the image path is
        // opened.
        String filePath = data.hasFile()
                ? data.getFilePath()
                : data.getImagePath();
        File file = new File(filePath);
        Uri uri = FileProvider.getUriForFile(getContext(), authority, file);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The read grant lets the viewer app open the content URI; FLAG_ONE_SHOT lets the pending
        // intent be sent only once.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }
    // Draws the title and the body below it and returns the total height.
    // With a null canvas the text is only measured.
    private int drawTextBlock(Canvas canvas, TextLayout paint, FontFace font,
                                     String title, String body, boolean large) {
        paint.setBold(true);
        paint.setMaxLines(1);
        paint.setTopOffset(LengthUnit.PIXELS, 0);
        int offsetV = getRenderer().drawText(canvas, paint, font, title, "");
        // Then write the body
        paint.setBold(false);
        // The body starts at the title's measured height, and the sum of both heights is returned,
        // which renderFontBitmap uses as the bitmap height.
        paint.setMaxLines(large ? 1 : 0);
        paint.setTopOffset(LengthUnit.PIXELS, offsetV);
        return offsetV + getRenderer().drawText(canvas, paint, font, body, "");
    }

    private Bitmap renderFontBitmap(NotificationData data, boolean large) {
        String fontFamily = null;
        // The font family comes from the data's own font style when one is set; otherwise the
        // style sheet's default font family is used.
        if(data.hasFontStyle()) {
            Style fontStyle = data.getFontStyle();
            fontFamily = fontStyle.getPropertyValue("font-family");
        }
        if(StringUtils.isEmpty(fontFamily)) {
            fontFamily = getSettings().getStyleSheet().getFonts().getDefaultFont().getFamily();
        }
        FontFace font = getFontManager().getFont(getContext(), getSettings(), fontFamily);
        // Dimensions for the canvas where the font will be drawn
        int paddingH = UiUtils.dpToPx(getContext(), 15);
        int paddingV = UiUtils.dpToPx(getContext(), 2);
        TextLayout paint = new TextLayout();
        paint.setHorizontalPadding(LengthUnit.PIXELS, paddingH);
        paint.setVerticalPadding(LengthUnit.PIXELS, paddingV);
        paint.setTextColor(Color.BLACK);
        paint.setTextAlign(TextAlign.LEFT);
        paint.setTextDecoration(TextDecoration.NONE);
        paint.setColumnGap(0);
        paint.setTopOffset(LengthUnit.PIXELS, 0);
        paint.setTextScale(100);
        // The bitmap is 70% of the screen width, so a 1080-pixel-wide screen gives 756 pixels;
        // 265dp is only a first bound on height, which the measuring pass below replaces.
        int width = (int) (UiUtils.getScreenWidth(getContext()) * 0.70);
        int height = UiUtils.dpToPx(getContext(), 265);
        paint.setWidth(width);
        paint.setHeight(height);
        // First pass will be to determine the height to use.
        height = drawTextBlock(null, paint, font, data.getTitle(), data.getBody(), large);
        // Extra padding below the text
        height += UiUtils.dpToPx(getContext(), 3);
        // The measured height plus 3dp becomes both the layout height and the bitmap height, so
        // the second pass draws into a canvas that just fits the text.
        paint.setHeight(height);

        // We create the canvas
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap starts fully transparent, so only the black text is visible on
        // the notification background.
        Canvas canvas = new Canvas(canvasBitmap);
        // Draw the texts
        drawTextBlock(canvas, paint, font, data.getTitle(), data.getBody(), large);
        return canvasBitmap;
    }
    private void setPictureStyle(NotificationCompat.Builder builder, NotificationData data) {
        String filePath = data.getImagePath();
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // bigLargeIcon(null) hides the large icon in the expanded view so the picture is not shown
        // twice; in the collapsed view the same bitmap appears as the large icon.
        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null))
                .setContentTitle(data.getTitle())
                .setContentText(data.getBody())
                .setLargeIcon(bitmap);
    }
    private void setCustomStyle(NotificationCompat.Builder builder, NotificationData data) {
        // Custom rendered font as a bitmap. There are two views, one for collapsed content
        // and another for expanded content.
        int root = Layouts.notificationCustom;
        RemoteViews collapsedView = new RemoteViews(getContext().getPackageName(), root);
        RemoteViews expandedView = new RemoteViews(getContext().getPackageName(), root);

        // Pass the data to the UI elements
        Bitmap bitmap = renderFontBitmap(data, true);
        collapsedView.setImageViewBitmap(ViewIds.notificationImage, bitmap);
        bitmap = renderFontBitmap(data, false);
        expandedView.setImageViewBitmap(ViewIds.notificationImage, bitmap);

        // Set the contents
        builder.setCustomContentView(collapsedView);
        builder.setCustomBigContentView(expandedView);
        // DecoratedCustomViewStyle keeps the system header, icon and action buttons around the two
        // custom views.
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
    }
    private void setTextStyle(NotificationCompat.Builder builder, NotificationData data) {
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(data.getBody()).setBigContentTitle(data.getTitle()))
                .setContentTitle(data.getTitle())
                .setContentText(data.getBody());
    }
    protected void addActions(NotificationCompat.Builder builder, NotificationData data) {
        if(data.hasActions()) {
            // Request codes go up by one for each action, across all notifications, so they stay
            // apart from each other and, short of a wrap to 0, from the content intent's code 0.
            Map<String, String> extras;
            PendingIntent action;
            for(NotificationAction notificationAction : data.getActions()) {
                extras = notificationAction.getExtras();
                action = buildPendingIntent(extras, nextActionCode++);
                builder.addAction(getSmallIconRes(), notificationAction.getLabel(), action);
            }
        }
    }
    public Notification buildNotification(NotificationData data) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), data.getChannelId())
                .setPriority(getChannelPriority(data.getChannelId()));
        // CUSTOM and PICTURE get their own styles; DEFAULT and any other value get the big text
        // style.
        switch (data.getStyle()) {
            case CUSTOM: {
                setCustomStyle(builder, data);
                break;
            }
            case PICTURE: {
                setPictureStyle(builder, data);
                break;
            }
            default: {
                setTextStyle(builder, data);
            }
        }
        builder.setAutoCancel(true);
        builder.setColor(getButtonColor());
        setIconsFor(builder, data);
        setSoundFor(builder);
        setContentIntentFor(builder, data);
        addActions(builder, data);
        return builder.build();
    }
    protected void init() {
        createChannel();
    }
    protected boolean hasActivityClass() {
        return getActivityClass() != null;
    }
    protected String translate(String key) {
        return Translator.INSTANCE.translate(key);
    }
    protected void createChannel() {
        if (isOreoOrLater()) {
            NotificationManager notificationManager = getContext().getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                String name = getLocalizedString("Notification_Channel_Name_Messages", "Messages");
                // Only the "channel-message" channel is created here, and its localized name is
                // also used as its description.
                NotificationChannel channel = new NotificationChannel("channel-message", name,
                        getChannelImportance("channel-message"));
                channel.setDescription(name);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
    protected Class<?> getActivityClass() {
        return getApp().getLaunchActivityClass();
    }

    protected AppApplication getApp() {
        return (AppApplication) getContext().getApplicationContext();
    }

    protected int getChannelImportance(String name) {
        // This value is passed to NotificationChannel only inside createChannel, which runs only
        // on Oreo or later.
        int result = NotificationManager.IMPORTANCE_HIGH;
        if(!isOreoOrLater()) {
            result = NotificationCompat.PRIORITY_DEFAULT;
        }
        return result;
    }

    protected String getLocalizedString(String key, String alternative) {
        // The key is looked up first for the device language, then through translate, and finally
        // the alternative is used. A result that is empty or equal to the key counts as a miss, so
        // with no entry for "Notification_Channel_Name_Messages" the channel is named "Messages".
        Locale current = Locale.getDefault();
        String language = current.getLanguage();
        Translator translator = Translator.INSTANCE;
        boolean hasTranslation = translator.hasTranslation(key, language);
        String result = hasTranslation
                ? translator.getTranslation(key, language)
                : "";
        if(StringUtils.isEmpty(result)) {
            result = translate(key);
        }
        if(StringUtils.isEmpty(result) || result.equals(key)) {
            result = alternative;
        }
        return result;
    }

    protected Context getContext() {
        return this.context;
    }

    protected Uri getDefaultSound() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    protected int getChannelPriority(String name) {
        return NotificationCompat.PRIORITY_HIGH;
    }

    private TextRenderer getRenderer() {
        return getApp().getContentManager().getTextRenderer();
    }

    private Bitmap getLargeIcon() {
        if (cachedIcon == null) {
            Drawable image = ContextCompat.getDrawable(context, getSmallIconRes());
            if (image instanceof BitmapDrawable) {
                cachedIcon = ((BitmapDrawable) image).getBitmap();
            } else {
                // Drawables that are not BitmapDrawables, such as vectors, are drawn into a bitmap
                // at their intrinsic size.
                cachedIcon = drawableToBitmap(image);
            }
        }
        return cachedIcon;
    }

    protected FontManager getFontManager() {
        return FontManager.INSTANCE;
    }

    private int getSmallIconRes() {
        return getApp().getAppIconResId();
    }
    protected boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    private Class<?> getMainActivityClass() {
        return getApp().getMainActivityClass();
    }


    private int getSmallIcon() {
        int result = getApp().getNotificationIconResId();
        // A resource id of 0 means the app has no separate notification icon, so the app icon is
        // used as the small icon.
        if (result == 0) {
            result = getSmallIconRes();
        }
        return result;
    }

    public static Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap = null;

        // A null drawable gives a null bitmap.
        if (drawable != null) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                // Before Lollipop the drawable is wrapped and mutated so that setting its bounds
                // does not change state shared with other users of the same resource.
                drawable = DrawableCompat.wrap(drawable).mutate();
            }

            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    // ACTIONS
    public void notifyUser(int id, Notification notification) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getContext());
        notificationManager.notify(id, notification);
    }
    public abstract void show();
}
