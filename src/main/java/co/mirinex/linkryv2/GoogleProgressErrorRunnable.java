package co.mirinex.linkryv2;

final class GoogleProgressErrorRunnable implements Runnable {
    private SignInErrorListener listener;

    GoogleProgressErrorRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Error state. GoogleProgressResetRunnable sets 0 1.5 s later.
        this.listener.activity.googleButton.setProgress(-1);
    }
}
