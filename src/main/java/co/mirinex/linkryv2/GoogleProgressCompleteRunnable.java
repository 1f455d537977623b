package co.mirinex.linkryv2;

final class GoogleProgressCompleteRunnable implements Runnable {
    private SignInResponseListener listener;

    GoogleProgressCompleteRunnable(SignInResponseListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Completion state. The main screen opens 2 s after this.
        this.listener.activity.googleButton.setProgress(100);
    }
}
