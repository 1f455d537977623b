/*
 * Puts the sign-in activity's Twitter button into its success state when run, reaching the button
 * through the sign-in response listener's activity.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class TwitterProgressCompleteRunnable implements Runnable {
    private SignInResponseListener listener;

    TwitterProgressCompleteRunnable(SignInResponseListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Completion state. The main screen opens 2 s after this.
        this.listener.activity.twitterButton.setProgress(CircularProgressButton.SUCCESS_STATE_PROGRESS);
    }
}
