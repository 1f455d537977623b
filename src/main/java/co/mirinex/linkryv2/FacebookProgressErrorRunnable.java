/*
 * Puts the Facebook sign-in button into its error state after a failed sign-in request, reaching
 * the button through the error listener's activity.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class FacebookProgressErrorRunnable implements Runnable {
    private SignInErrorListener listener;

    FacebookProgressErrorRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Error state. FacebookProgressResetRunnable sets 0 1.5 s later.
        this.listener.activity.facebookButton.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
    }
}
