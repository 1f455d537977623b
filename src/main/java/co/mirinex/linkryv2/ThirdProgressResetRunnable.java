package co.mirinex.linkryv2;

final class ThirdProgressResetRunnable implements Runnable {
    private SignInErrorListener listener;

    ThirdProgressResetRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        Mirinex.doNothing();
        // Back to 0, idle, so this button can start another attempt.
        this.listener.activity.twitterButton.setProgress(0);
    }
}
