/*
 * First step of Twitter sign-in. On a background thread it fetches a request token into the static
 * SignInActivity.requestToken and stores its authorization URL on the activity. On the UI thread,
 * a non-null URL opens a titleless dialog whose JavaScript-enabled web view loads that URL with
 * TwitterOAuthWebViewClient attached. A null URL shows a toast and, if the button is still
 * indeterminate, posts the error runnable at 1000 ms and the reset runnable at 2500 ms.
 */
package co.mirinex.linkryv2;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import co.mirinex.R;
import co.mirinex.circleprogressbutton.CircularProgressButton;
import twitter4j.TwitterException;

final class TwitterRequestTokenTask extends AsyncTask {
    /**
     * Read by the web view client, the cancel listener and the error and reset runnables to reach
     * the activity.
     */
    final SignInActivity activity;

    private TwitterRequestTokenTask(SignInActivity activity) {
        super();
        this.activity = activity;
    }

    TwitterRequestTokenTask(SignInActivity activity, byte ignored) {
        this(activity);
    }

    protected final Object doInBackground(Object[] params) {
        return this.fetchRequestToken();
    }

    protected final void onPostExecute(Object result) {
        String url = ((String)result);
        if(url != null) {
            Log.e("URL", url);
            this.activity.dialog = new Dialog(this.activity.context);
            // Window.FEATURE_NO_TITLE must be requested before
            // setContentView.
            this.activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.activity.dialog.setContentView(R.layout.auth_dialog);
            this.activity.webView = (WebView) this.activity.dialog.findViewById(R.id.webv);
            this.activity.webView.getSettings().setJavaScriptEnabled(true);
            this.activity.webView.loadUrl(url);
            this.activity.webView.setWebViewClient(new TwitterOAuthWebViewClient(this));
            this.activity.dialog.show();
            // Cancelling the dialog goes to TwitterDialogCancelListener, which sends the button
            // through error back to idle.
            this.activity.dialog.setCancelable(true);
            this.activity.dialog.setOnCancelListener(new TwitterDialogCancelListener(this));
        }
        else {
            Toast.makeText(this.activity.context, "Sorry !, " + "Network " + "Error" + " or " + "Invalid Credentials", Toast.LENGTH_SHORT).show();
            // The progress check keeps a button that has already left the indeterminate state from
            // being flipped to error again.
            if(this.activity.twitterButton.getProgress() == CircularProgressButton.INDETERMINATE_STATE_PROGRESS) {
                this.activity.handler.postDelayed(new TwitterRequestTokenErrorRunnable(this), 1000);
                this.activity.handler.postDelayed(new TwitterRequestTokenResetRunnable(this), 2500);
            }
        }
    }

    private String fetchRequestToken() {
        try {
            SignInActivity.requestToken = SignInActivity.twitter.getOAuthRequestToken();
            // authorizationUrl holds the authorization URL.
            this.activity.authorizationUrl = SignInActivity.requestToken.getAuthorizationURL();
        }
        catch(TwitterException e) {
            e.printStackTrace();
        }

        // If getOAuthRequestToken threw, this returns whatever authorizationUrl already held.
        return this.activity.authorizationUrl;
    }
}
