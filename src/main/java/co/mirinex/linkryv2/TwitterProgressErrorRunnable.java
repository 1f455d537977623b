/*
 * Puts the sign-in activity's Twitter button into its error state when run, reaching it through
 * the sign-in error listener's activity at run time.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class TwitterProgressErrorRunnable implements Runnable {
    private SignInErrorListener listener;

    TwitterProgressErrorRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Error state. TwitterProgressResetRunnable sets 0 1.5 s later.
        this.listener.activity.twitterButton.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
    }
}
