/*
 * Sends text to another app through the system's chooser.
 */
package org.sil.app.android.common.components;

import android.app.Activity;
import android.content.Intent;

import app.sdk.common.shared.base.AppConfig;

public class ShareManager {
    // Member Variables
    private final Activity activity;

    public ShareManager(Activity activity, AppConfig settings) {
        this.activity = activity;
    }

    // The chooser's title is the given title.
    public void shareText(String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
