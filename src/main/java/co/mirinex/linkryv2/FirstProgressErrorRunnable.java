package co.mirinex.linkryv2;

final class FirstProgressErrorRunnable implements Runnable {
    private SignInErrorListener listener;

    FirstProgressErrorRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Error state. FirstProgressResetRunnable sets 0 1.5 s later.
        this.listener.activity.facebookButton.setProgress(-1);
    }
}
