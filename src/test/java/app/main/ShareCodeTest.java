/*
 * Robolectric tests that launch MainActivity with an access code extra and exercise the dialog
 * fragment tagged "share-code", whose view is a WebView. Before each test the setup stores the
 * activity shadow, dialog and page in fields; links are simulated by passing URLs straight to the
 * page's WebViewClient and then reading the next activity started.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareCodeTest {
    private ShadowActivity activity;
    private WebView page;
    private DialogFragment dialog;

    @Before
    public void openDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("access-code", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("share-code");
        // Stops every test early if the activity did not show the dialog.
        assertTrue(dialog.getDialog().isShowing());
        activity = shadowOf(main);
        page = (WebView) dialog.getView();
    }

    /**
     * Returns null when handling the URL started no activity; each call also takes the intent it
     * returns off the shadow's queue.
     */
    private Intent follow(String url) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        return activity.getNextStartedActivity();
    }

    @Test
    public void shareLinkSendsTheGroupedCode() {
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("123456"));
        assertTrue(html.contains("<a href=\"command:share\">Share via</a>"));
        Intent chooser = follow("command:share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The code 123456 is split into pairs, giving "12 34 56".
        assertEquals("Code: 12 34 56", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "land")
    public void dialogFitsTheScreen() {
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        WindowManager.LayoutParams size = dialog.getDialog().getWindow().getAttributes();
        assertTrue(size.width <= screen.widthPixels && size.height <= screen.heightPixels);
    }

    @Test
    public void onlyShareCommandsShare() {
        // A command other than share starts nothing, while the uppercase form with a suffix still
        // opens the chooser.
        assertNull(follow("command:close"));
        assertEquals(Intent.ACTION_CHOOSER, follow("command:SHARE-CODE").getAction());
    }
}
