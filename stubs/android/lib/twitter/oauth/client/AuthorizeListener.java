// Stand-in for the Twitter OAuth helper library (published nowhere), lib.twitter.oauth.client.AuthorizeListener, written from the app's calls (not from the library's source).
package lib.twitter.oauth.client;

/** Stand-in (Twitter OAuth helper, published nowhere): told when TwitterAuthorizer holds an access token. */
public interface AuthorizeListener {
    void onAuthorized();
}
