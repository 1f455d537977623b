// Stand-in for the Twitter OAuth helper library (published nowhere), lib.twitter.oauth.client.TwitterAuthorizer, written from the app's calls (not from the library's source).
package lib.twitter.oauth.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Twitter OAuth helper's authorizer (a library published nowhere; the app uses
 * it under this package and, renamed, as social.twitter.oauth.client.TwitterSession), written
 * from the app's calls: TwitterAuthorizer(Context, consumerKey, consumerSecret, callbackUrl),
 * isAuthorized(), authorize(AuthorizeListener), getAccessToken(), getAccessTokenSecret().
 *
 * No login page is shown. authorize() succeeds for the access token handed to
 * {@link #setTestAccessToken(String, String)} by the test or the run: the token is stored in the
 * app's preferences and the listener is called on the main looper. With no token handed the
 * login never completes, so the listener is not called.
 */
public class TwitterAuthorizer {
    static final String PREFS = "twitter_oauth_client";
    static final String KEY_TOKEN = "access_token";
    static final String KEY_SECRET = "access_token_secret";

    private static final Object LOCK = new Object();
    private static String handedToken;
    private static String handedSecret;

    private final Context context;
    private final String consumerKey;
    private final String consumerSecret;
    private final String callbackUrl;

    public TwitterAuthorizer(Context context, String consumerKey, String consumerSecret, String callbackUrl) {
        this.context = context;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.callbackUrl = callbackUrl;
    }

    /** Hands the access token the next authorize() grants; null makes it never complete. For tests and the run. */
    public static void setTestAccessToken(String token, String tokenSecret) {
        synchronized (LOCK) {
            handedToken = token;
            handedSecret = tokenSecret;
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAuthorized() {
        return getAccessToken() != null && getAccessTokenSecret() != null;
    }

    public void authorize(final AuthorizeListener listener) {
        final String token;
        final String secret;
        synchronized (LOCK) {
            token = handedToken;
            secret = handedSecret;
        }
        if (token == null || secret == null) {
            return;
        }
        prefs().edit().putString(KEY_TOKEN, token).putString(KEY_SECRET, secret).commit();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAuthorized();
                }
            });
        }
    }

    /** Forgets the stored access token. */
    public void logout() {
        prefs().edit().remove(KEY_TOKEN).remove(KEY_SECRET).commit();
    }

    public String getAccessToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public String getAccessTokenSecret() {
        return prefs().getString(KEY_SECRET, null);
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }
}
