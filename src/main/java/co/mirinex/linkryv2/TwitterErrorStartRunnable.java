package co.mirinex.linkryv2;

final class TwitterErrorStartRunnable implements Runnable {
    private TwitterRequestTokenTask outer;

    TwitterErrorStartRunnable(TwitterRequestTokenTask outer) {
        super();
        this.outer = outer;
    }

    public final void run() {
        // Runs 1 s after the token fetch fails and sets progress -1.
        this.outer.activity.twitterButton.setProgress(-1);
    }
}
