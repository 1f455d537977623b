package co.mirinex.linkryv2;

final class FacebookProgressResetRunnable implements Runnable {
    private SignInErrorListener listener;

    FacebookProgressResetRunnable(SignInErrorListener listener) {
        this.listener = listener;
    }

    public final void run() {
        Mirinex.doNothing();
        // Back to 0, which FacebookSignInClickListener needs before starting again.
        this.listener.activity.facebookButton.setProgress(0);
    }
}
