package co.mirinex.linkryv2;

final class TwitterProgressErrorRunnable implements Runnable {
    private SignInErrorListener listener;

    TwitterProgressErrorRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Error state. TwitterProgressResetRunnable sets 0 1.5 s later.
        this.listener.activity.twitterButton.setProgress(-1);
    }
}
