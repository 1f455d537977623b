// Stand-in for the Twitter OAuth helper library under its second package name (published nowhere), social.twitter.oauth.client.TwitterClient, written from the app's calls (not from the library's source).
package social.twitter.oauth.client;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import lib.twitter.oauth.client.TwitterHttpClient;

import org.apache.http.NameValuePair;

/**
 * Stand-in for the Twitter OAuth helper's client under its second package name (a library
 * published nowhere), written from the app's calls: TwitterClient(token, secret),
 * verifyCredentials(RequestListener), request(method, url, List of NameValuePair, listener).
 * The listener of request() may be this package's RequestListener (with the reply) or the plain
 * lib.twitter.oauth.client.RequestListener (onSuccess() / onError(String)).
 *
 * Nothing is sent to Twitter: requests are kept in lib.twitter.oauth.client.TwitterHttpClient
 * .getRequests() for tests, and the listener is told of success on the main looper; without an
 * access token it gets a failure.
 */
public class TwitterClient {
    private final String accessToken;
    private final String accessTokenSecret;
    private final TwitterHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TwitterClient(String accessToken, String accessTokenSecret) {
        this.accessToken = accessToken;
        this.accessTokenSecret = accessTokenSecret;
        this.client = new TwitterHttpClient(accessToken, accessTokenSecret);
    }

    public void verifyCredentials(RequestListener listener) {
        deliver(TwitterHttpClient.send("GET", TwitterHttpClient.VERIFY_CREDENTIALS_URL, null, accessToken, accessTokenSecret),
                listener);
    }

    public void request(String method, String url, List<NameValuePair> params, RequestListener listener) {
        deliver(TwitterHttpClient.send(method, url, params, accessToken, accessTokenSecret), listener);
    }

    public void request(String method, String url, List<NameValuePair> params,
            lib.twitter.oauth.client.RequestListener listener) {
        client.request(method, url, params, listener);
    }

    private void deliver(final TwitterHttpClient.SentRequest sent, final RequestListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (sent == null) {
                    listener.onFailure("Not authorized");
                } else {
                    listener.onSuccess(new TwitterResponse(200, sent.getResponseBody()));
                }
            }
        });
    }
}
