// Stand-in for Facebook Android SDK 3.x com.facebook.Request, written from the app's calls (not from the library's source).
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook Android SDK 3.x Request, written from the app's call
 * Request.newMeRequest(Session, GraphUserCallback).executeAsync(). No network is used: the "me"
 * request answers, on the main looper, with the account the session was opened for
 * (see Session.setTestAccount); a session that is not open gets an error and a null user.
 */
public class Request {

    /** Receives the user of a "me" request. */
    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final String graphPath;
    private final GraphUserCallback userCallback;

    private Request(Session session, String graphPath, GraphUserCallback userCallback) {
        this.session = session;
        this.graphPath = graphPath;
        this.userCallback = userCallback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, "me", callback);
    }

    public final Session getSession() {
        return session;
    }

    public final String getGraphPath() {
        return graphPath;
    }

    /** Runs the request and calls the callback on the main looper. */
    public final void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Response response = executeAndWait();
                if (userCallback != null) {
                    JSONObject user = response.getGraphObjectJSON();
                    userCallback.onCompleted(user == null ? null : new JsonGraphUser(user), response);
                }
            }
        });
    }

    /** Runs the request on the calling thread. */
    public final Response executeAndWait() {
        JSONObject user = session == null ? null : session.getGraphUser();
        if (session == null || !session.isOpened() || user == null) {
            return new Response(this, null, "An active access token must be used to query information about the current user.");
        }
        return new Response(this, user, null);
    }

    @Override
    public String toString() {
        return "{Request:  session: " + session + ", graphPath: " + graphPath + "}";
    }

    /** A GraphUser read from a Graph "me" JSON object. */
    private static final class JsonGraphUser implements GraphUser {
        private final JSONObject json;

        JsonGraphUser(JSONObject json) {
            this.json = json;
        }

        private String text(String key) {
            return json.isNull(key) ? null : json.optString(key, null);
        }

        @Override
        public String getId() {
            return text("id");
        }

        @Override
        public String getName() {
            return text("name");
        }

        @Override
        public String getFirstName() {
            return text("first_name");
        }

        @Override
        public String getLastName() {
            return text("last_name");
        }

        @Override
        public String getBirthday() {
            return text("birthday");
        }

        @Override
        public Object getProperty(String propertyName) {
            return json.opt(propertyName);
        }

        @Override
        public JSONObject getInnerJSONObject() {
            return json;
        }

        @Override
        public String toString() {
            return "GraphUser" + json;
        }
    }
}
