package co.mirinex.linkryv2;

final class GoogleProfileErrorRunnable implements Runnable {
    private SignInActivity activity;

    GoogleProfileErrorRunnable(SignInActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        // This sets the Google button to progress -1. The reset runnable returns it to 0.
        this.activity.googleButton.setProgress(-1);
    }
}
