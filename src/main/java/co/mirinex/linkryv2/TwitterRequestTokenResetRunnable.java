package co.mirinex.linkryv2;

final class TwitterRequestTokenResetRunnable implements Runnable {
    private TwitterRequestTokenTask outer;

    TwitterRequestTokenResetRunnable(TwitterRequestTokenTask outer) {
        super();
        this.outer = outer;
    }

    public final void run() {
        Mirinex.doNothing();
        // Runs 2.5 s after the token fetch fails and returns the button to 0.
        this.outer.activity.twitterButton.setProgress(0);
    }
}
