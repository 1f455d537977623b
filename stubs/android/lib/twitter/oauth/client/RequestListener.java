// Stand-in for the Twitter OAuth helper library (published nowhere), lib.twitter.oauth.client.RequestListener, written from the app's calls (not from the library's source).
package lib.twitter.oauth.client;

/** Stand-in (Twitter OAuth helper, published nowhere): outcome of TwitterHttpClient.request. */
public interface RequestListener {
    void onSuccess();

    void onError(String error);
}
