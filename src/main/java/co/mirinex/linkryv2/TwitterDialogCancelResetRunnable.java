/*
 * Puts the sign-in activity's Twitter button back to idle progress when run, reaching it through
 * the cancel listener's chain of outer references.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class TwitterDialogCancelResetRunnable implements Runnable {
    /**
     * The button is looked up through this reference when run fires, not when the runnable is
     * built.
     */
    private TwitterDialogCancelListener outer;

    TwitterDialogCancelResetRunnable(TwitterDialogCancelListener outer) {
        super();
        this.outer = outer;
    }

    public final void run() {
        Mirinex.doNothing();
        // Runs 2.5 s after cancelling and returns the Twitter button to 0.
        this.outer.outer.activity.twitterButton.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }
}
