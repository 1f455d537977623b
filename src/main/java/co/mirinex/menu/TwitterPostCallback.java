/*
 * Closes the progress dialog shown while a Twitter post request runs, once the reply arrives,
 * whatever it is. The Share argument is not kept.
 */
package co.mirinex.menu;

import android.app.ProgressDialog;

import co.mirinex.linkryv2.Mirinex;

final class TwitterPostCallback implements social.twitter.oauth.client.RequestListener {
    private ProgressDialog dialog;

    /**
     * The dialog must be non-null, because both callbacks dismiss it without a check.
     */
    TwitterPostCallback(Share share, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Both outcomes dismiss the progress dialog, so it never stays open after a reply.
     */
    @Override
    public final void onSuccess(social.twitter.oauth.client.TwitterResponse response) {
        this.dialog.dismiss();
        Mirinex.doNothing();
    }

    @Override
    public final void onFailure(String error) {
        new StringBuilder("Error\t").append(error);
        Mirinex.doNothing();
        this.dialog.dismiss();
    }
}
