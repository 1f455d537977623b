package co.mirinex.linkryv2;

final class SecondProgressErrorRunnable implements Runnable {
    private SignInErrorListener listener;

    SecondProgressErrorRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Error state. SecondProgressResetRunnable sets 0 1.5 s later.
        this.listener.activity.googleButton.setProgress(-1);
    }
}
