/*
 * Puts the Twitter button into its error progress state. TwitterDialogCancelListener posts it 1000
 * ms after the auth dialog is cancelled.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class TwitterDialogCancelErrorRunnable implements Runnable {
    private TwitterDialogCancelListener outer;

    TwitterDialogCancelErrorRunnable(TwitterDialogCancelListener outer) {
        super();
        this.outer = outer;
    }

    public final void run() {
        this.outer.outer.activity.twitterButton.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
    }
}
