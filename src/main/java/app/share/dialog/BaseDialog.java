/*
 * Base of the app's dialogs that show an HTML page. Subclasses fill the page in loadContent, once
 * the content view exists, and carry out the command of each link that the page opens in
 * handleAction: a link "command:share" gives "share". The window takes the subclass's gravity,
 * width and height when the dialog starts; a closeable dialog closes on Back and on a touch
 * outside it.
 */
package app.share.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sdk.common.android.base.AppApplication;
import app.sdk.common.shared.base.AppConfig;
import app.sdk.common.shared.base.utils.Translator;

public abstract class BaseDialog extends DialogFragment {
    // Member Variables
    private ContentView contentView;
    private boolean closeable;

    // The dialog's content: a web view that hands link commands to handleAction.
    protected class ContentView extends WebView {
        public ContentView(Context context) {
            super(context);
            setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    handleAction(Uri.parse(url).getSchemeSpecificPart());
                    return true;
                }
            });
        }
        public void clear() {
            loadUrl("about:blank");
        }
        public void loadHtml(String html) {
            loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = new ContentView(getActivity());
        loadContent();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(closeable);
        Window window = getDialog().getWindow();
        window.setGravity(getGravity());
        window.setLayout(getWidth(), getHeight());
    }

    protected ContentView getContentView() {
        return contentView;
    }

    protected void setCloseable(boolean closeable) {
        this.closeable = closeable;
        setCancelable(closeable);
    }

    protected AppConfig getAppFile() {
        return ((AppApplication) getActivity().getApplication()).getAppConfig();
    }

    protected String translate(String key) {
        return Translator.INSTANCE.translate(key);
    }

    protected abstract void loadContent();
    protected abstract void handleAction(String command);
    protected abstract int getGravity();
    protected abstract int getWidth();
    protected abstract int getHeight();
}
