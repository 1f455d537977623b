/*
 * Watches the pages loaded in the Twitter authorization web view. The first finished page whose
 * URL contains oauth_verifier has that value stored on the activity; the dialog is then dismissed
 * and TwitterAccessTokenTask is started. A URL containing denied dismisses the dialog, shows a
 * toast and, if the button is still indeterminate, schedules the two denied runnables.
 */
package co.mirinex.linkryv2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class TwitterOAuthWebViewClient extends WebViewClient {
    /**
     * Read by OAuthDeniedResetRunnable through outer.outer to reach the activity's button.
     */
    final TwitterRequestTokenTask outer;
    /**
     * Set once a verifier has been taken, so a later page with oauth_verifier in its URL cannot
     * start a second access-token task.
     */
    private boolean verifierHandled;

    TwitterOAuthWebViewClient(TwitterRequestTokenTask outer) {
        super();
        this.verifierHandled = false;
        this.outer = outer;
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // URLs without a verifier, and every URL after the first verifier hit, only get the denied
        // check.
        if((!url.contains("oauth_verifier")) || (this.verifierHandled)) {
            if(url.contains("denied")) {
                this.outer.activity.dialog.dismiss();
                Toast.makeText(this.outer.activity.context, "Sorry !, " + "Permission Denied", Toast.LENGTH_SHORT).show();
                if(this.outer.activity.twitterButton.getProgress() == CircularProgressButton.INDETERMINATE_STATE_PROGRESS) {
                    this.outer.activity.handler.postDelayed(new OAuthDeniedErrorRunnable(this), 1000);
                    this.outer.activity.handler.postDelayed(new OAuthDeniedResetRunnable(this), 2500);
                }
            }

            return;
        }

        this.verifierHandled = true;
        Log.e("Url", url);
        Uri uri = Uri.parse(url);
        // The verifier is kept in oauthVerifier for TwitterAccessTokenTask to read.
        this.outer.activity.oauthVerifier = uri.getQueryParameter("oauth_verifier");
        this.outer.activity.dialog.dismiss();
        new TwitterAccessTokenTask(this.outer.activity, ((byte)0)).execute(new String[0]);
    }
}
