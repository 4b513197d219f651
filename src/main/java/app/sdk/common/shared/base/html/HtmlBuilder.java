/*
 * Builds the HTML pages that dialogs show. A link's href is "command:" followed by the command
 * that the dialog carries out when the link is opened.
 */
package app.sdk.common.shared.base.html;

import app.sdk.common.shared.base.AppConfig;
import app.sdk.common.shared.base.utils.Translator;

public class HtmlBuilder {
    // Member Variables
    private final AppConfig settings;

    public HtmlBuilder(AppConfig settings) {
        this.settings = settings;
    }
    // A page in the default font with the code and a link whose command is "share".
    public String buildAccessCodeHtml(String code) {
        String font = settings.getStyleSheet().getFonts().getDefaultFont().getFamily();
        return "<html><body style=\"font-family: " + font + "; text-align: center\">"
                + "<h1>" + code + "</h1>"
                + "<a href=\"command:share\">" + Translator.INSTANCE.translate("Share_Via") + "</a>"
                + "</body></html>";
    }
}
