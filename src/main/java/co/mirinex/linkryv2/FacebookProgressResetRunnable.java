/*
 * Returns the Facebook sign-in button to idle, which closes the error sequence that
 * FacebookProgressErrorRunnable starts after a failed sign-in request.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class FacebookProgressResetRunnable implements Runnable {
    private SignInErrorListener listener;

    FacebookProgressResetRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        Mirinex.doNothing();
        // Back to 0, which FacebookSignInClickListener needs before starting again.
        this.listener.activity.facebookButton.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }
}
