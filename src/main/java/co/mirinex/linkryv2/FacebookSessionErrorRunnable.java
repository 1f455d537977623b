/*
 * Shows the error state on the Facebook sign-in button when the Facebook session callback fails,
 * reaching the button through that callback's activity.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class FacebookSessionErrorRunnable implements Runnable {
    private FacebookSessionCallback sessionCallback;

    FacebookSessionErrorRunnable(FacebookSessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    public final void run() {
        // Error state. FacebookSessionResetRunnable returns the button to 0 1.5 s later.
        this.sessionCallback.activity.facebookButton.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
    }
}
