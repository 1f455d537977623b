// Stand-in for Facebook Android SDK 3.x com.facebook.UiLifecycleHelper, written from the app's calls (not from the library's source).
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

import java.util.UUID;

/**
 * Stand-in for the Facebook Android SDK 3.x UiLifecycleHelper, written from the app's calls: the
 * constructor (Activity, Session.StatusCallback), onCreate/onResume/onSaveInstanceState/onPause/
 * onDestroy, trackPendingDialogCall(PendingCall) and onActivityResult(int, int, Intent,
 * FacebookDialog.Callback). onCreate makes sure an active session exists (the app then calls
 * Session.getActiveSession() without a null check); the tracked dialog call gets its result in
 * onActivityResult.
 */
public class UiLifecycleHelper {
    private static final String PENDING_CALL_ID_KEY = "com.facebook.UiLifecycleHelper.pendingFacebookDialogCallKey";
    private static final String PENDING_CALL_CODE_KEY = "com.facebook.UiLifecycleHelper.pendingFacebookDialogCallCode";

    private final Activity activity;
    private final Session.StatusCallback callback;
    private FacebookDialog.PendingCall pendingCall;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null");
        }
        this.activity = activity;
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(activity));
        }
        if (savedInstanceState != null && savedInstanceState.getString(PENDING_CALL_ID_KEY) != null) {
            pendingCall = new FacebookDialog.PendingCall(UUID.fromString(savedInstanceState.getString(PENDING_CALL_ID_KEY)),
                    savedInstanceState.getInt(PENDING_CALL_CODE_KEY), null);
        }
    }

    public void onResume() {
        Session session = Session.getActiveSession();
        if (session != null && callback != null) {
            session.addCallback(callback);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (pendingCall != null) {
            outState.putString(PENDING_CALL_ID_KEY, pendingCall.getCallId().toString());
            outState.putInt(PENDING_CALL_CODE_KEY, pendingCall.getRequestCode());
        }
    }

    public void onPause() {
        Session session = Session.getActiveSession();
        if (session != null && callback != null) {
            session.removeCallback(callback);
        }
    }

    public void onDestroy() {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
        this.pendingCall = pendingCall;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback facebookDialogCallback) {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.onActivityResult(activity, requestCode, resultCode, data);
        }
        if (FacebookDialog.handleActivityResult(activity, pendingCall, requestCode, data, facebookDialogCallback)) {
            pendingCall = null;
        }
    }
}
