/*
 * Sets the Twitter button back to idle. The OAuth web view client posts it 2500 ms after a denied
 * page, following its other runnable posted at 1000 ms.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class OAuthDeniedResetRunnable implements Runnable {
    private TwitterOAuthWebViewClient outer;

    OAuthDeniedResetRunnable(TwitterOAuthWebViewClient outer) {
        super();
        this.outer = outer;
    }

    public final void run() {
        Mirinex.doNothing();
        this.outer.outer.activity.twitterButton.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }
}
