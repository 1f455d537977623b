// Stand-in for the Twitter OAuth helper library (published nowhere), lib.twitter.oauth.client.TwitterHttpClient, written from the app's calls (not from the library's source).
package lib.twitter.oauth.client;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Twitter OAuth helper's signed HTTP client (a library published nowhere; the
 * app uses it under this package and, renamed, as social.twitter.oauth.client.TwitterClient),
 * written from the app's calls: TwitterHttpClient(token, secret),
 * verifyCredentials(CredentialsListener), request(method, url, List of NameValuePair,
 * RequestListener).
 *
 * Nothing is sent to Twitter: every request is kept in {@link #getRequests()} for tests, and the
 * listener is told of success on the main looper. Without an access token the listener gets an
 * error instead.
 */
public class TwitterHttpClient {
    public static final String VERIFY_CREDENTIALS_URL = "https://api.twitter.com/1.1/account/verify_credentials.json";

    /** A request the app made, as kept for tests. */
    public static final class SentRequest {
        private final String method;
        private final String url;
        private final List<NameValuePair> params;
        private final String accessToken;
        private final String responseBody;

        SentRequest(String method, String url, List<NameValuePair> params, String accessToken, String responseBody) {
            this.method = method;
            this.url = url;
            this.params = params;
            this.accessToken = accessToken;
            this.responseBody = responseBody;
        }

        public String getMethod() {
            return method;
        }

        public String getUrl() {
            return url;
        }

        public List<NameValuePair> getParams() {
            return params;
        }

        /** The value of the named parameter, or null. */
        public String getParam(String name) {
            for (NameValuePair pair : params) {
                if (pair.getName().equals(name)) {
                    return pair.getValue();
                }
            }
            return null;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getResponseBody() {
            return responseBody;
        }

        @Override
        public String toString() {
            return method + " " + url + " " + params;
        }
    }

    private static final List<SentRequest> SENT = new ArrayList<SentRequest>();

    private final String accessToken;
    private final String accessTokenSecret;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TwitterHttpClient(String accessToken, String accessTokenSecret) {
        this.accessToken = accessToken;
        this.accessTokenSecret = accessTokenSecret;
    }

    /** The requests made so far (by either package's client), oldest first. For tests. */
    public static List<SentRequest> getRequests() {
        synchronized (SENT) {
            return Collections.unmodifiableList(new ArrayList<SentRequest>(SENT));
        }
    }

    public static void clearRequests() {
        synchronized (SENT) {
            SENT.clear();
        }
    }

    /**
     * Keeps a request made with the given token and returns it with its reply body, or null when
     * there is no token to sign it with. Shared by both package names of the client.
     */
    public static SentRequest send(String method, String url, List<? extends NameValuePair> params, String accessToken,
            String accessTokenSecret) {
        if (accessToken == null || accessToken.length() == 0 || accessTokenSecret == null) {
            return null;
        }
        List<NameValuePair> copy = Collections.unmodifiableList(
                params == null ? new ArrayList<NameValuePair>() : new ArrayList<NameValuePair>(params));
        JSONObject body = new JSONObject();
        synchronized (SENT) {
            try {
                body.put("id_str", String.valueOf(SENT.size() + 1));
                for (NameValuePair pair : copy) {
                    body.put(pair.getName(), pair.getValue());
                }
                if (VERIFY_CREDENTIALS_URL.equals(url)) {
                    body.put("oauth_token", accessToken);
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            SentRequest request = new SentRequest(method, url, copy, accessToken, body.toString());
            SENT.add(request);
            return request;
        }
    }

    public void verifyCredentials(final CredentialsListener listener) {
        final SentRequest sent = send("GET", VERIFY_CREDENTIALS_URL, null, accessToken, accessTokenSecret);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (sent == null) {
                    listener.onError("Not authorized");
                } else {
                    listener.onSuccess(new CredentialsResult(sent.getAccessToken(), sent.getResponseBody()));
                }
            }
        });
    }

    public void request(String method, String url, List<NameValuePair> params, final RequestListener listener) {
        final SentRequest sent = send(method, url, params, accessToken, accessTokenSecret);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (sent == null) {
                    listener.onError("Not authorized");
                } else {
                    listener.onSuccess();
                }
            }
        });
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }
}
