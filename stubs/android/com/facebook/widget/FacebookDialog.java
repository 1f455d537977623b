// Stand-in for Facebook Android SDK 3.x com.facebook.widget.FacebookDialog, written from the app's calls (not from the library's source).
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Facebook Android SDK 3.x FacebookDialog (ShareDialogBuilder, Callback,
 * PendingCall, ShareDialogFeature), written from the app's calls: canPresentShareDialog,
 * ShareDialogBuilder(Activity).setFragment/setLink/setPicture/setName/setApplicationName/setDescription/
 * setCaption/build(), present(), and the Callback that UiLifecycleHelper.onActivityResult calls.
 *
 * The native share dialog lives in the Facebook app, so it can be presented only when an activity
 * answers {@link #ACTION_PLATFORM} in package {@link #FACEBOOK_PACKAGE} (a test may register one
 * with the package manager). present() keeps the share in {@link #getPresentedShares()} and starts
 * that activity for result; the result comes back through UiLifecycleHelper.onActivityResult.
 */
public class FacebookDialog {

    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String ACTION_PLATFORM = "com.facebook.platform.PLATFORM_ACTIVITY";
    public static final String EXTRA_CALL_ID = "com.facebook.platform.protocol.CALL_ID";
    public static final String EXTRA_COMPLETION_GESTURE = "com.facebook.platform.extra.COMPLETION_GESTURE";
    public static final String EXTRA_DID_COMPLETE = "com.facebook.platform.extra.DID_COMPLETE";
    public static final String EXTRA_ERROR_DESCRIPTION = "com.facebook.platform.status.ERROR_DESCRIPTION";
    /** Request code the dialog is started with. */
    public static final int REQUEST_CODE = 0xface;

    private static final List<Bundle> PRESENTED = new ArrayList<Bundle>();

    /** A feature of the native dialog an app may ask for. */
    public enum ShareDialogFeature {
        SHARE_DIALOG
    }

    /** Receives the result of a presented dialog. */
    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    /** A dialog that was presented and whose result has not come back yet. */
    public static class PendingCall {
        private final UUID callId;
        private final int requestCode;
        private final Intent requestIntent;

        public PendingCall(UUID callId, int requestCode, Intent requestIntent) {
            this.callId = callId;
            this.requestCode = requestCode;
            this.requestIntent = requestIntent;
        }

        public UUID getCallId() {
            return callId;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public Intent getRequestIntent() {
            return requestIntent;
        }
    }

    private final Activity activity;
    private final Bundle params;
    private android.support.v4.app.Fragment fragment;

    private FacebookDialog(Activity activity, Bundle params) {
        this.activity = activity;
        this.params = params;
    }

    private static Intent platformIntent() {
        return new Intent(ACTION_PLATFORM).setPackage(FACEBOOK_PACKAGE);
    }

    /** True when the Facebook app that shows the native dialog is installed. */
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        return context.getPackageManager().resolveActivity(platformIntent(), 0) != null;
    }

    /** Keeps the share and starts the Facebook app's dialog for result. */
    public PendingCall present() {
        UUID callId = UUID.randomUUID();
        Intent intent = platformIntent();
        intent.putExtras(params);
        intent.putExtra(EXTRA_CALL_ID, callId.toString());
        synchronized (PRESENTED) {
            PRESENTED.add(new Bundle(params));
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
        return new PendingCall(callId, REQUEST_CODE, intent);
    }

    /** The shares presented so far (link, picture, name, ...), oldest first. For tests. */
    public static List<Bundle> getPresentedShares() {
        synchronized (PRESENTED) {
            return Collections.unmodifiableList(new ArrayList<Bundle>(PRESENTED));
        }
    }

    public static void clearPresentedShares() {
        synchronized (PRESENTED) {
            PRESENTED.clear();
        }
    }

    /**
     * Hands the activity result of a presented dialog to the callback, when the request code is
     * the call's: an error description gives onError; otherwise onComplete with the result's extras
     * (a result without data is a cancel, with the gesture "cancel"). Returns whether it was the
     * call's result.
     */
    public static boolean handleActivityResult(Context context, PendingCall call, int requestCode, Intent data,
            Callback callback) {
        if (call == null || requestCode != call.getRequestCode()) {
            return false;
        }
        Bundle extras = data == null || data.getExtras() == null ? new Bundle() : new Bundle(data.getExtras());
        if (callback == null) {
            return true;
        }
        String error = extras.getString(EXTRA_ERROR_DESCRIPTION);
        if (error != null) {
            callback.onError(call, new FacebookException(error), extras);
            return true;
        }
        if (data == null) {
            extras.putBoolean(EXTRA_DID_COMPLETE, false);
            extras.putString(EXTRA_COMPLETION_GESTURE, "cancel");
        }
        callback.onComplete(call, extras);
        return true;
    }

    /** Builds the native share dialog for a link. */
    public static class ShareDialogBuilder {
        private final Activity activity;
        private final Bundle params = new Bundle();
        private android.support.v4.app.Fragment fragment;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /** The fragment that starts the dialog, and so gets its result in its onActivityResult. */
        public ShareDialogBuilder setFragment(android.support.v4.app.Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public ShareDialogBuilder setLink(String link) {
            params.putString("link", link);
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            params.putString("picture", picture);
            return this;
        }

        public ShareDialogBuilder setName(String name) {
            params.putString("name", name);
            return this;
        }

        public ShareDialogBuilder setApplicationName(String applicationName) {
            params.putString("application_name", applicationName);
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            params.putString("description", description);
            return this;
        }

        public ShareDialogBuilder setCaption(String caption) {
            params.putString("caption", caption);
            return this;
        }

        public FacebookDialog build() {
            if (!canPresentShareDialog(activity, ShareDialogFeature.SHARE_DIALOG)) {
                throw new FacebookException("Unable to create Intent; this likely means the Facebook app is not installed.");
            }
            FacebookDialog dialog = new FacebookDialog(activity, new Bundle(params));
            dialog.fragment = fragment;
            return dialog;
        }
    }
}
