package co.mirinex.menu;

import android.app.ProgressDialog;

import social.twitter.oauth.client.AuthListener;
import social.twitter.oauth.client.TwitterClient;

/**
 * After authorization this shows a blocking progress dialog and verifies credentials, and
 * TwitterCredentialsCallback dismisses the dialog. postTweet is called without waiting for that check.
 */
final class TwitterSetupListener implements AuthListener {

  private Share share;

  TwitterSetupListener(Share share) {

    this.share = share;
  }

  @Override
  public final void onAuthReady() {

      ProgressDialog pd = new ProgressDialog(share);
      pd.setMessage("Getting credentials...");
      pd.setCancelable(false);
      pd.show();
      TwitterClient twitter = new TwitterClient(share.twitterSession.getAccessToken(), share.twitterSession.getAccessTokenSecret());
      twitter.verifyCredentials(new TwitterCredentialsCallback(share, pd));


      share.postTweet("I'm using ExampleApp to expand my professional network. I think you should try it too: http://company.example/app #exampleapp");
  }
}
