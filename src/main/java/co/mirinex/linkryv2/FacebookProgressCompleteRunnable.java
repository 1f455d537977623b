package co.mirinex.linkryv2;

final class FacebookProgressCompleteRunnable implements Runnable {
    private SignInResponseListener listener;

    FacebookProgressCompleteRunnable(SignInResponseListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Completion state. The main screen opens 2 s after this.
        this.listener.activity.facebookButton.setProgress(100);
    }
}
