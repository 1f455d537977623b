// Stand-in for the Twitter OAuth helper library (published nowhere), lib.twitter.oauth.client.CredentialsResult, written from the app's calls (not from the library's source).
package lib.twitter.oauth.client;

/**
 * Stand-in (Twitter OAuth helper, published nowhere): what verifyCredentials found, the access
 * token checked and the reply body.
 */
public final class CredentialsResult {
    private final String accessToken;
    private final String body;

    public CredentialsResult(String accessToken, String body) {
        this.accessToken = accessToken;
        this.body = body;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return body;
    }
}
