/*
 * Shows the error state on the Google sign-in button after a failed sign-in request, reaching it
 * through the error listener's activity.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class GoogleProgressErrorRunnable implements Runnable {
    private SignInErrorListener listener;

    GoogleProgressErrorRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Error state. GoogleProgressResetRunnable sets 0 1.5 s later.
        this.listener.activity.googleButton.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
    }
}
