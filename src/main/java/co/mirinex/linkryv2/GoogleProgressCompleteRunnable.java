/*
 * Moves the Google sign-in button into its completion state after the sign-in response listener
 * succeeds, reaching the button through that listener's activity.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class GoogleProgressCompleteRunnable implements Runnable {
    private SignInResponseListener listener;

    GoogleProgressCompleteRunnable(SignInResponseListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Completion state. The main screen opens 2 s after this.
        this.listener.activity.googleButton.setProgress(CircularProgressButton.SUCCESS_STATE_PROGRESS);
    }
}
