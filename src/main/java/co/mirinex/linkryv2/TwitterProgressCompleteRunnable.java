package co.mirinex.linkryv2;

final class TwitterProgressCompleteRunnable implements Runnable {
    private SignInResponseListener listener;

    TwitterProgressCompleteRunnable(SignInResponseListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // Completion state. The main screen opens 2 s after this.
        this.listener.activity.twitterButton.setProgress(100);
    }
}
