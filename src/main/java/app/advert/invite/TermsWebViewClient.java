package app.advert.invite;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A webview client that is used to intercept pages that are opened in the webview.
 */
public class TermsWebViewClient extends WebViewClient {

    public TermsWebViewClient(TermsAndConditionsDialog dialog) {
    }

    /**
     * Loads every link inside the same web view rather than handing it to an outside app.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }
}
