package co.mirinex.linkryv2;

final class GoogleProgressResetRunnable implements Runnable {
    private SignInErrorListener listener;

    GoogleProgressResetRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        Mirinex.doNothing();
        // Back to 0, idle, so this button can start another attempt.
        this.listener.activity.googleButton.setProgress(0);
    }
}
