package co.mirinex.linkryv2;

final class GoogleResolutionResetRunnable implements Runnable {
    private SignInActivity activity;

    GoogleResolutionResetRunnable(SignInActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        Mirinex.doNothing();
        // Progress 0 lets the sign-in click listeners run again.
        this.activity.googleButton.setProgress(0);
    }
}
