/*
 * Puts the Google sign-in button back to idle after GoogleConnectErrorRunnable has shown its error
 * state, which ends that pair's sequence.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class GoogleConnectResetRunnable implements Runnable {
    private SignInActivity activity;

    GoogleConnectResetRunnable(SignInActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        Mirinex.doNothing();
        // Progress 0 lets the sign-in click listeners run again.
        this.activity.googleButton.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }
}
