package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class TwitterRequestTokenResetRunnable implements Runnable {
    private TwitterRequestTokenTask outer;

    TwitterRequestTokenResetRunnable(TwitterRequestTokenTask outer) {
        super();
        this.outer = outer;
    }

    public final void run() {
        Mirinex.doNothing();
        // Runs 2.5 s after the token fetch fails and returns the button to 0.
        this.outer.activity.twitterButton.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }
}
