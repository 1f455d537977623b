// Stand-in for Facebook Android SDK 3.x com.facebook.Session, written from the app's calls (not from the library's source).
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook Android SDK 3.x Session (with StatusCallback, OpenRequest and Builder),
 * written from the app's calls: Builder(Context).build(), setActiveSession, getActiveSession,
 * openActiveSession(Activity, boolean, StatusCallback), openForRead(OpenRequest),
 * onActivityResult, getState, isOpened, isClosed, getAccessToken.
 *
 * No login screen is shown. Opening succeeds at once, on the main looper, for the account handed
 * to {@link #setTestAccount(JSONObject)} by the test or the run: a Graph "me" object (id,
 * first_name, last_name, birthday, gender, email, location {name}, ...) plus, optionally,
 * "access_token". With no account handed the login fails: the callbacks see CLOSED_LOGIN_FAILED
 * with a {@link FacebookOperationCanceledException}.
 */
public class Session {

    /** Called on every state change of the session. */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static final Object LOCK = new Object();
    private static Session activeSession;
    private static JSONObject testAccount;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;
    private String accessToken;
    private JSONObject graphUser;
    private List<String> permissions = Collections.emptyList();

    public Session(Context context) {
        this.context = context == null ? null : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Hands the account that the next login opens for (a Graph "me" JSON object, optionally with
     * "access_token"); null makes logins fail. For tests and the run.
     */
    public static void setTestAccount(JSONObject account) {
        synchronized (LOCK) {
            testAccount = account;
        }
    }

    public static JSONObject getTestAccount() {
        synchronized (LOCK) {
            return testAccount;
        }
    }

    public static Session getActiveSession() {
        synchronized (LOCK) {
            return activeSession;
        }
    }

    public static void setActiveSession(Session session) {
        synchronized (LOCK) {
            activeSession = session;
        }
    }

    /**
     * Makes a new active session and, when the login UI is allowed, opens it for reading.
     * Without the login UI there is no stored token to open from, so null is returned.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Builder(activity).build();
        setActiveSession(session);
        if (!allowLoginUI) {
            return null;
        }
        session.openForRead(new OpenRequest(activity).setCallback(callback));
        return session;
    }

    public final void openForRead(OpenRequest openRequest) {
        synchronized (this) {
            if (state.isOpened() || state == SessionState.OPENING) {
                throw new UnsupportedOperationException("Session: an attempt was made to open an already opened session.");
            }
            if (openRequest != null && openRequest.callback != null) {
                addCallback(openRequest.callback);
            }
            if (openRequest != null) {
                permissions = Collections.unmodifiableList(new ArrayList<String>(openRequest.permissions));
            }
        }
        synchronized (this) {
            state = SessionState.OPENING;
        }
        final JSONObject account = getTestAccount();
        handler.post(new Runnable() {
            @Override
            public void run() {
                changeState(SessionState.OPENING, null);
                finishOpen(account);
            }
        });
    }

    private void finishOpen(JSONObject account) {
        if (account == null) {
            synchronized (this) {
                accessToken = null;
                graphUser = null;
            }
            changeState(SessionState.CLOSED_LOGIN_FAILED, new FacebookOperationCanceledException("Log in attempt aborted."));
            return;
        }
        synchronized (this) {
            String token = account.optString("access_token", "");
            accessToken = token.length() > 0 ? token : UUID.randomUUID().toString().replace("-", "");
            graphUser = copyWithout(account, "access_token");
        }
        changeState(SessionState.OPENED, null);
    }

    private static JSONObject copyWithout(JSONObject source, String key) {
        try {
            JSONObject copy = new JSONObject(source.toString());
            copy.remove(key);
            return copy;
        } catch (org.json.JSONException e) {
            throw new FacebookException("Invalid account", e);
        }
    }

    private void changeState(SessionState newState, Exception exception) {
        List<StatusCallback> toCall;
        synchronized (this) {
            state = newState;
            toCall = new ArrayList<StatusCallback>(callbacks);
        }
        for (StatusCallback callback : toCall) {
            callback.call(this, newState, exception);
        }
    }

    /**
     * The login of this stand-in never leaves the app, so no activity result belongs to it.
     */
    public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public final void addCallback(StatusCallback callback) {
        synchronized (this) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public final void removeCallback(StatusCallback callback) {
        synchronized (this) {
            callbacks.remove(callback);
        }
    }

    public final void close() {
        synchronized (this) {
            if (state.isClosed()) {
                return;
            }
            accessToken = null;
            graphUser = null;
        }
        changeState(SessionState.CLOSED, null);
    }

    public final synchronized SessionState getState() {
        return state;
    }

    public final synchronized boolean isOpened() {
        return state.isOpened();
    }

    public final synchronized boolean isClosed() {
        return state.isClosed();
    }

    public final synchronized String getAccessToken() {
        return accessToken;
    }

    public final synchronized List<String> getPermissions() {
        return permissions;
    }

    final Context getContext() {
        return context;
    }

    /** The Graph "me" object of the account this session was opened for, or null. */
    final synchronized JSONObject getGraphUser() {
        return graphUser;
    }

    @Override
    public String toString() {
        return "{Session state:" + getState() + ", token:" + (getAccessToken() == null ? "null" : "ACCESS_TOKEN_REMOVED")
                + ", permissions:" + getPermissions() + "}";
    }

    /** What to open a session with: the permissions asked for and the callback. */
    public static final class OpenRequest {
        private final Object caller;
        private List<String> permissions = Collections.emptyList();
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
            this.caller = activity;
        }

        public OpenRequest(android.support.v4.app.Fragment fragment) {
            this.caller = fragment;
        }

        public final OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions == null ? Collections.<String>emptyList() : permissions;
            return this;
        }

        public final OpenRequest setCallback(StatusCallback statusCallback) {
            this.callback = statusCallback;
            return this;
        }

        final Object getCaller() {
            return caller;
        }
    }

    /** Builds a new, not yet opened session. */
    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Session build() {
            return new Session(context);
        }
    }
}
