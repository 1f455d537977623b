package co.mirinex.linkryv2;

final class OAuthDeniedStartRunnable implements Runnable {
    private TwitterOAuthWebViewClient outer;

    OAuthDeniedStartRunnable(TwitterOAuthWebViewClient outer) {
        super();
        this.outer = outer;
    }

    public final void run() {
        // Runs 1 s after a denied page and sets progress -1.
        this.outer.outer.activity.twitterButton.setProgress(-1);
    }
}
