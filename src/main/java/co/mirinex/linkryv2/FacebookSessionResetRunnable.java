/*
 * Ends the session-failure sequence by putting the Facebook sign-in button back to idle, reaching
 * it through the session callback's activity, so the user can try again.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class FacebookSessionResetRunnable implements Runnable {
    private FacebookSessionCallback sessionCallback;

    FacebookSessionResetRunnable(FacebookSessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    public final void run() {
        Mirinex.doNothing();
        // Back to 0, which FacebookSignInClickListener needs before it accepts another tap.
        this.sessionCallback.activity.facebookButton.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }
}
