package co.mirinex.linkryv2;

final class ThirdProgressErrorRunnable implements Runnable {
    private SignInErrorListener listener;

    ThirdProgressErrorRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Error state. ThirdProgressResetRunnable sets 0 1.5 s later.
        this.listener.activity.twitterButton.setProgress(-1);
    }
}
