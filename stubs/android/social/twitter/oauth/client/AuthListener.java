// Stand-in for the Twitter OAuth helper library under its second package name (published nowhere), social.twitter.oauth.client.AuthListener, written from the app's calls (not from the library's source).
package social.twitter.oauth.client;

/** Stand-in (Twitter OAuth helper, published nowhere): told when TwitterSession holds an access token. */
public interface AuthListener {
    void onAuthReady();
}
