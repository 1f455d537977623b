package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class TwitterRequestTokenErrorRunnable implements Runnable {
    private TwitterRequestTokenTask outer;

    TwitterRequestTokenErrorRunnable(TwitterRequestTokenTask outer) {
        super();
        this.outer = outer;
    }

    public final void run() {
        // Runs 1 s after the token fetch fails and sets progress -1.
        this.outer.activity.twitterButton.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);
    }
}
