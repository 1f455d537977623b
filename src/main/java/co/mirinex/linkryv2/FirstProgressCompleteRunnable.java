package co.mirinex.linkryv2;

final class FirstProgressCompleteRunnable implements Runnable {
    private SignInResponseListener listener;

    FirstProgressCompleteRunnable(SignInResponseListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Completion state. The main screen opens 2 s after this.
        this.listener.activity.facebookButton.setProgress(100);
    }
}
