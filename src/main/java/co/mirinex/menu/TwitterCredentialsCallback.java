/*
 * Ends the credential check that TwitterSetupListener.onAuthReady starts. Success and failure both
 * dismiss the progress dialog it was given, and neither shows the user the response body or the
 * failure message.
 */
package co.mirinex.menu;

import android.app.ProgressDialog;

import co.mirinex.linkryv2.Mirinex;

import social.twitter.oauth.client.RequestListener;
import social.twitter.oauth.client.TwitterResponse;

final class TwitterCredentialsCallback implements RequestListener {

  private ProgressDialog dialog;

  TwitterCredentialsCallback(Share share, ProgressDialog pd) {

    this.dialog = pd;

  }

  @Override
  public final void onSuccess(TwitterResponse result) {

    dialog.dismiss();
    new StringBuilder("Success"+result.body); Mirinex.doNothing();

  }

  @Override
  public final void onFailure(String userMsg) {

    dialog.dismiss();
    new StringBuilder("Error\t"+userMsg);
    Mirinex.doNothing();

  }

}
