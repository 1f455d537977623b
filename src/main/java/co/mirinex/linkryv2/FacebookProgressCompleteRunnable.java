/*
 * Moves the Facebook sign-in button into its completion state after a successful sign-in response.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class FacebookProgressCompleteRunnable implements Runnable {
    /**
     * Used only to reach the sign-in screen's facebookButton.
     */
    private SignInResponseListener listener;

    FacebookProgressCompleteRunnable(SignInResponseListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Completion state. The main screen opens 2 s after this.
        this.listener.activity.facebookButton.setProgress(CircularProgressButton.SUCCESS_STATE_PROGRESS);
    }
}
