package co.mirinex.linkryv2;

final class FacebookSessionResetRunnable implements Runnable {
    private FacebookSessionCallback sessionCallback;

    FacebookSessionResetRunnable(FacebookSessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    public final void run() {
        Mirinex.doNothing();
        // Back to 0, which FacebookSignInClickListener needs before it accepts another tap.
        this.sessionCallback.activity.facebookButton.setProgress(0);
    }
}
