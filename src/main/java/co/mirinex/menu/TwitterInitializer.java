/*
 * Starts Twitter sharing from its constructor by storing a new TwitterSession on the Share
 * activity, built from the consumer key pair in string resources. Without an access token, it
 * authorizes first and TwitterSetupListener posts afterwards; with one, it posts immediately.
 */
package co.mirinex.menu;

import co.mirinex.R;

import social.twitter.oauth.client.TwitterSession;

public final class TwitterInitializer {

  public TwitterInitializer(Share share) {

        share.twitterSession = new TwitterSession(share.context,
        share.getResources().getString(R.string.ttr_consumer_key),
        share.getResources().getString(R.string.ttr_secret_key),
        "http://nodemeet.example");

        if (!share.twitterSession.hasAccessToken()) {

              share.twitterSession.authorize(new TwitterSetupListener(share));

        } else {

              share.postTweet("I'm using ExampleApp to expand my professional network. I think you should try it too: http://company.example/app #exampleapp");

        }
  }
}
