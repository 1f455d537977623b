/*
 * Keeps links in the same WebView: each URL is loaded there, and returning true stops the default
 * handling.
 */
package co.mirinex.menu;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InAppWebClient extends WebViewClient {

    InAppWebClient(WebViewActivity activity) {}

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
