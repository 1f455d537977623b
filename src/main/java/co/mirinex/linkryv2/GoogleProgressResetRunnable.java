/*
 * Returns the Google button to idle; SignInErrorListener posts it 2.5 s after a failure, once the
 * error state has shown.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class GoogleProgressResetRunnable implements Runnable {
    private SignInErrorListener listener;

    GoogleProgressResetRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        Mirinex.doNothing();
        this.listener.activity.googleButton.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }
}
