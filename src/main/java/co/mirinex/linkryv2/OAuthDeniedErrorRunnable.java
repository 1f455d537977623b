/*
 * Shows the Twitter sign-in button's error state after a denied OAuth page.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class OAuthDeniedErrorRunnable implements Runnable {
    /**
     * This is the web view client, and its own outer field leads to the sign-in activity.
     */
    private TwitterOAuthWebViewClient outer;

    OAuthDeniedErrorRunnable(TwitterOAuthWebViewClient outer) {
        super();
        this.outer = outer;
    }

    public final void run() {
        // Runs 1 s after a denied page and sets progress -1.
        this.outer.outer.activity.twitterButton.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
    }
}
