package co.mirinex.linkryv2;

final class SecondProgressResetRunnable implements Runnable {
    private SignInErrorListener listener;

    SecondProgressResetRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        Mirinex.doNothing();
        // Back to 0, idle, so this button can start another attempt.
        this.listener.activity.googleButton.setProgress(0);
    }
}
