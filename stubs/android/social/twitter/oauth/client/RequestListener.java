// Stand-in for the Twitter OAuth helper library under its second package name (published nowhere), social.twitter.oauth.client.RequestListener, written from the app's calls (not from the library's source).
package social.twitter.oauth.client;

/** Stand-in (Twitter OAuth helper, published nowhere): outcome of a TwitterClient request, with its reply. */
public interface RequestListener {
    void onSuccess(TwitterResponse response);

    void onFailure(String error);
}
