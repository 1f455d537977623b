package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class GoogleConnectErrorRunnable implements Runnable {
    private SignInActivity activity;

    GoogleConnectErrorRunnable(SignInActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        // This sets the Google button to progress -1. The reset runnable returns it to 0.
        this.activity.googleButton.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
    }
}
