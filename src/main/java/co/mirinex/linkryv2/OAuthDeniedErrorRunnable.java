package co.mirinex.linkryv2;

final class OAuthDeniedErrorRunnable implements Runnable {
    private TwitterOAuthWebViewClient outer;

    OAuthDeniedErrorRunnable(TwitterOAuthWebViewClient outer) {
        super();
        this.outer = outer;
    }

    public final void run() {
        // Runs 1 s after a denied page and sets progress -1.
        this.outer.outer.activity.twitterButton.setProgress(-1);
    }
}
