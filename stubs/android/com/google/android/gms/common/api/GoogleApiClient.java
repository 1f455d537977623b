// Stand-in for Google Play services com.google.android.gms.common.api.GoogleApiClient, written from the app's calls (not from the library's source).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Stand-in for Google Play services' GoogleApiClient (with Builder, ConnectionCallbacks and
 * OnConnectionFailedListener), written from the app's calls: new Builder(Context)
 * .addConnectionCallbacks(..).addOnConnectionFailedListener(..).addApi(Plus.API)
 * .addScope(..).build(), connect(), isConnecting().
 *
 * There is no Play services app to bind to. connect() signs in at once, on the main looper, with
 * the Google account handed to {@link #setTestAccount(JSONObject)} by the test or the run and
 * calls onConnected; with no account handed it calls onConnectionFailed with SIGN_IN_REQUIRED
 * (no resolution). The account is a JSON object: "accountName" (the e-mail), "id",
 * "displayName", "givenName", "familyName", "birthday", "gender" (0 male, 1 female, 2 other) and
 * "imageUrl".
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private static final Object LOCK = new Object();
    private static JSONObject testAccount;

    private final Context context;
    private final Set<Api<?>> apis;
    private final Set<Scope> scopes;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;
    private JSONObject account;

    private GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.apis = Collections.unmodifiableSet(new LinkedHashSet<Api<?>>(builder.apis));
        this.scopes = Collections.unmodifiableSet(new LinkedHashSet<Scope>(builder.scopes));
        this.connectionCallbacks = new ArrayList<ConnectionCallbacks>(builder.connectionCallbacks);
        this.failedListeners = new ArrayList<OnConnectionFailedListener>(builder.failedListeners);
    }

    /** Hands the Google account the next connect() signs in with; null makes it fail. For tests and the run. */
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

    public void connect() {
        synchronized (this) {
            if (connected || connecting) {
                return;
            }
            connecting = true;
        }
        final JSONObject handed = getTestAccount();
        handler.post(new Runnable() {
            @Override
            public void run() {
                finishConnect(handed);
            }
        });
    }

    private void finishConnect(JSONObject handed) {
        synchronized (this) {
            if (!connecting) {
                return;
            }
            connecting = false;
            connected = handed != null;
            account = handed;
        }
        if (handed != null) {
            for (ConnectionCallbacks callbacks : new ArrayList<ConnectionCallbacks>(connectionCallbacks)) {
                callbacks.onConnected(null);
            }
        } else {
            ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
            for (OnConnectionFailedListener listener : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
                listener.onConnectionFailed(result);
            }
        }
    }

    public synchronized void disconnect() {
        connecting = false;
        connected = false;
        account = null;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized boolean isConnecting() {
        return connecting;
    }

    public synchronized boolean hasConnectedApi(Api<?> api) {
        return connected && apis.contains(api);
    }

    public Context getContext() {
        return context;
    }

    public Set<Scope> getScopes() {
        return scopes;
    }

    /** The account the client is signed in with, or null when it is not connected. */
    public synchronized JSONObject getConnectedAccount() {
        return connected ? account : null;
    }

    public void registerConnectionCallbacks(ConnectionCallbacks listener) {
        if (!connectionCallbacks.contains(listener)) {
            connectionCallbacks.add(listener);
        }
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        if (!failedListeners.contains(listener)) {
            failedListeners.add(listener);
        }
    }

    public static final class Builder {
        private final Context context;
        private final Set<Api<?>> apis = new LinkedHashSet<Api<?>>();
        private final Set<Scope> scopes = new LinkedHashSet<Scope>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
            if (context == null) {
                throw new NullPointerException("Null context is not permitted.");
            }
            this.context = context;
        }

        public Builder addApi(Api<?> api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            connectionCallbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            if (apis.isEmpty()) {
                throw new IllegalStateException("must call addApi() to add at least one API");
            }
            return new GoogleApiClient(this);
        }
    }
}
