/*
 * Plain stand-in for Twitter's sign-in service as twitter4j 4.0.4 uses it (part of StubServer, under
 * /twitter/): oauth/request_token, oauth/authorize (which redirects to its own callback page with
 * oauth_token and oauth_verifier), oauth/access_token and 1.1/users/show.json. The accounts come from
 * the seed's "twitter_accounts"; authorize signs in the one named by its screen_name parameter, else
 * the first. twitter4j is pointed here by the system properties twitter4j.oauth.requestTokenURL,
 * twitter4j.oauth.authorizationURL, twitter4j.oauth.authenticationURL, twitter4j.oauth.accessTokenURL
 * and twitter4j.restBaseURL.
 */
package co.mirinex.stubserver;

import co.mirinex.stubserver.Backend.Failure;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TwitterStandIn {
    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final String FORM = "text/plain; charset=utf-8";

    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final List<ObjectNode> accounts = new ArrayList<>();
    /** Request token: {secret, verifier, account id}; access token: {secret, account id}. */
    private final Map<String, String[]> requestTokens = new HashMap<>();
    private final Map<String, String[]> accessTokens = new HashMap<>();

    TwitterStandIn(JsonNode seedAccounts, String base) {
        this.base = base;
        for (JsonNode account : seedAccounts) accounts.add((ObjectNode) account.deepCopy());
    }

    synchronized StubServer.Reply handle(String method, String path, Map<String, String> query, String authorization, String body) {
        Map<String, String> params = new HashMap<>(query);
        params.putAll(StubServer.query(body.contains("=") ? body.trim() : ""));
        if (authorization != null && authorization.startsWith("OAuth ")) {
            Matcher matcher = OAUTH_PARAM.matcher(authorization);
            while (matcher.find()) params.put(matcher.group(1), URLDecoder.decode(matcher.group(2), StandardCharsets.UTF_8));
        }
        switch (path) {
            case "oauth/request_token": {
                // Only checks that oauth_consumer_key is present and never verifies the signature
                // or the key itself, unlike Twitter, which rejects a request whose OAuth signature
                // does not check out.
                if (!params.containsKey("oauth_consumer_key")) throw new Failure(401, "No oauth_consumer_key");
                String token = token(), secret = token();
                requestTokens.put(token, new String[] {secret, null, null});
                return StubServer.Reply.text(FORM, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
            }
            case "oauth/authorize":
            case "oauth/authenticate": {
                String token = params.get("oauth_token");
                String[] pending = requestTokens.get(token);
                if (pending == null) throw new Failure(401, "Unknown request token");
                if (params.containsKey("deny")) {
                    requestTokens.remove(token);
                    return redirect(base + "twitter/callback?denied=" + token);
                }
                // Signs in at once, with no login or consent page, picking the account by
                // screen_name or else the first one. Twitter asks the user to sign in and approve,
                // and its screen_name parameter only prefills that form.
                ObjectNode account = account(params.get("screen_name"), null);
                if (account == null) throw new Failure(404, "No Twitter account to sign in");
                pending[1] = token();
                pending[2] = account.get("id").asText();
                // Always redirects to this server's own callback page and ignores any
                // oauth_callback sent with request_token, whereas Twitter redirects to that
                // callback.
                return redirect(base + "twitter/callback?oauth_token=" + token + "&oauth_verifier=" + pending[1]);
            }
            case "callback":
                return StubServer.Reply.text("text/html; charset=utf-8", "<html><body><p>"
                        + (params.containsKey("denied") ? "Sign-in denied." : "Signed in. Returning to the app.") + "</p></body></html>");
            case "oauth/access_token": {
                String[] pending = requestTokens.get(params.get("oauth_token"));
                if (pending == null || pending[1] == null || !pending[1].equals(params.get("oauth_verifier"))) throw new Failure(401, "Invalid request token or verifier");
                requestTokens.remove(params.get("oauth_token"));
                ObjectNode account = account(null, pending[2]);
                String token = account.get("id").asText() + "-" + token(), secret = token();
                accessTokens.put(token, new String[] {secret, pending[2]});
                return StubServer.Reply.text(FORM, "oauth_token=" + token + "&oauth_token_secret=" + secret + "&user_id=" + pending[2]
                        + "&screen_name=" + URLEncoder.encode(account.path("screen_name").asText(), StandardCharsets.UTF_8));
            }
            case "1.1/users/show.json": {
                // Accepts any access token it has issued without checking the request's signature,
                // unlike Twitter.
                if (!accessTokens.containsKey(params.get("oauth_token"))) throw new Failure(401, "Invalid or expired token");
                ObjectNode account = account(params.get("screen_name"), params.get("user_id"));
                if (account == null) throw new Failure(404, "User not found");
                return StubServer.Reply.json(user(account));
            }
            default:
                throw new Failure(404, "No such Twitter call " + path);
        }
    }

    private String token() {
        return String.format("%016x", random.nextLong());
    }

    private static StubServer.Reply redirect(String url) {
        return new StubServer.Reply(302, "text/html; charset=utf-8", ("<a href=\"" + url + "\">continue</a>").getBytes(StandardCharsets.UTF_8), url);
    }

    /** The account with this screen name or id; with neither given, the first account. */
    private ObjectNode account(String screenName, String id) {
        for (ObjectNode account : accounts) {
            if (screenName != null && screenName.equalsIgnoreCase(account.path("screen_name").asText())) return account;
            if (id != null && id.equals(account.path("id").asText())) return account;
        }
        return screenName == null && id == null && !accounts.isEmpty() ? accounts.get(0) : null;
    }

    /** The account as a Twitter user object; its picture is drawn by the stub's picture service. */
    private ObjectNode user(ObjectNode account) {
        ObjectNode user = account.deepCopy();
        String screenName = account.path("screen_name").asText();
        user.put("id", account.get("id").asLong());
        user.put("id_str", account.get("id").asText());
        user.put("profile_image_url", base + "images/twitter/" + screenName + "_normal.jpg");
        user.put("profile_image_url_https", base + "images/twitter/" + screenName + "_normal.jpg");
        if (!user.has("created_at")) {
            user.put("created_at", DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(ZonedDateTime.now(ZoneOffset.UTC)));
        }
        return user;
    }
}
