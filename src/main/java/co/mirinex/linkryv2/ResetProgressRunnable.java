package co.mirinex.linkryv2;

final class ResetProgressRunnable implements Runnable {
    private FacebookSessionCallback sessionCallback;

    ResetProgressRunnable(FacebookSessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    public final void run() {
        Mirinex.doNothing();
        // Back to 0, which FacebookSignInClickListener needs before it accepts another tap.
        this.sessionCallback.activity.facebookButton.setProgress(0);
    }
}
