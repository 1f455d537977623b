// Stand-in for the Twitter OAuth helper library under its second package name (published nowhere), social.twitter.oauth.client.TwitterSession, written from the app's calls (not from the library's source).
package social.twitter.oauth.client;

import android.content.Context;

import lib.twitter.oauth.client.AuthorizeListener;
import lib.twitter.oauth.client.TwitterAuthorizer;

/**
 * Stand-in for the Twitter OAuth helper's session under its second package name (a library
 * published nowhere), written from the app's calls: TwitterSession(Context, consumerKey,
 * consumerSecret, callbackUrl), hasAccessToken(), authorize(AuthListener), getAccessToken(),
 * getAccessTokenSecret(). It does the work through lib.twitter.oauth.client.TwitterAuthorizer:
 * authorize() succeeds for the token handed to TwitterAuthorizer.setTestAccessToken and
 * otherwise never calls back.
 */
public class TwitterSession {
    private final TwitterAuthorizer authorizer;

    public TwitterSession(Context context, String consumerKey, String consumerSecret, String callbackUrl) {
        this.authorizer = new TwitterAuthorizer(context, consumerKey, consumerSecret, callbackUrl);
    }

    public boolean hasAccessToken() {
        return authorizer.isAuthorized();
    }

    public void authorize(final AuthListener listener) {
        authorizer.authorize(new AuthorizeListener() {
            @Override
            public void onAuthorized() {
                if (listener != null) {
                    listener.onAuthReady();
                }
            }
        });
    }

    public void resetAccessToken() {
        authorizer.logout();
    }

    public String getAccessToken() {
        return authorizer.getAccessToken();
    }

    public String getAccessTokenSecret() {
        return authorizer.getAccessTokenSecret();
    }
}
