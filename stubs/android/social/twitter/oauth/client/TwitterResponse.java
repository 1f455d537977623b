// Stand-in for the Twitter OAuth helper library under its second package name (published nowhere), social.twitter.oauth.client.TwitterResponse, written from the app's calls (not from the library's source).
package social.twitter.oauth.client;

/** Stand-in (Twitter OAuth helper, published nowhere): the reply to a TwitterClient request. */
public final class TwitterResponse {
    public final int code;
    public final String body;

    public TwitterResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public String toString() {
        return code + " " + body;
    }
}
