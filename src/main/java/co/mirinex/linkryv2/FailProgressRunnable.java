package co.mirinex.linkryv2;

final class FailProgressRunnable implements Runnable {
    private FacebookSessionCallback sessionCallback;

    FailProgressRunnable(FacebookSessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    public final void run() {
        // Error state. ResetProgressRunnable returns the button to 0 1.5 s later.
        this.sessionCallback.activity.facebookButton.setProgress(-1);
    }
}
