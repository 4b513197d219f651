/*
 * Shows an access code in a centered, closeable dialog as builder-generated HTML and lets the user
 * send it to another app as text. The code goes from newInstance into the fragment arguments, and
 * onCreate copies it into a field. loadContent and shareCode both read that field later, and
 * content commands that reach handleAction start the share.
 */
package app.share.dialog;

import android.os.Bundle;
import android.view.Gravity;

import app.sdk.common.android.base.utils.UiUtils;
import app.sdk.common.shared.base.html.HtmlBuilder;
import app.sdk.common.shared.base.utils.StringUtils;

import org.sil.app.android.common.components.ShareManager;

public class ShareCodeDialog extends BaseDialog {
    // Member Variables
    private String accessCode;

    /**
     * Keeps the code in the arguments bundle under "access-code" so it survives fragment
     * recreation; onCreate reads the same key back, so both places must use the same key.
     */
    public static ShareCodeDialog newInstance(String accessCode) {
        ShareCodeDialog dialog = new ShareCodeDialog();
        Bundle args = new Bundle();
        args.putString("access-code", accessCode);
        dialog.setArguments(args);
        return dialog;
    }

    private void shareCode() {
        ShareManager sharer = new ShareManager(getActivity(), getAppFile());
        // The code is split into groups of two characters before it is prefixed with "Code: ", so
        // "123456" is sent as three two-character groups.
        String shareMessage = "Code: " + StringUtils.formatInGroups(accessCode, 2);
        sharer.shareText(translate("Share_Via"), shareMessage);
    }

    @Override
    protected void loadContent() {
        HtmlBuilder builder = new HtmlBuilder(getAppFile());
        String html = builder.buildAccessCodeHtml(accessCode);
        // Clearing first means a repeated load replaces the earlier page rather than adding to it.
        getContentView().clear();
        getContentView().loadHtml(html);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accessCode = getArguments().getString("access-code");
        setStyle(STYLE_NO_TITLE, 0);
        setCloseable(true);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return (int) (UiUtils.getScreenWidth(getActivity()) * 0.90);
    }

    @Override
    protected int getHeight() {
        return UiUtils.getScreenHeight(getActivity()) * 50 / 100;
    }

    @Override
    protected void handleAction(String command) {
        // Matching ignores case and checks only the prefix, so "share" and "SHARE-CODE" both
        // share; any other command does nothing.
        String action = StringUtils.toUpperCase(command);
        if (action.startsWith("SHARE")) {
            shareCode();
        }
    }
}
