// Stand-in for Facebook Android SDK 4.x com.facebook.share.widget.AppInviteDialog, written from the app's calls (not from the library's source).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.model.AppInviteContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook Android SDK 4.x AppInviteDialog, written from the app's calls:
 * canShow() and show(Activity, AppInviteContent). The invite goes nowhere: it is kept in
 * {@link #getShownInvites()} for tests. It can be shown once the SDK is initialized.
 */
public class AppInviteDialog {
    private static final List<AppInviteContent> SHOWN = new ArrayList<AppInviteContent>();

    private AppInviteDialog() {
    }

    public static boolean canShow() {
        return FacebookSdk.isInitialized();
    }

    public static void show(Activity activity, AppInviteContent appInviteContent) {
        if (!canShow()) {
            throw new FacebookException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first.");
        }
        if (appInviteContent == null) {
            throw new IllegalArgumentException("content must not be null");
        }
        synchronized (SHOWN) {
            SHOWN.add(appInviteContent);
        }
    }

    /** The invites shown so far, oldest first. For tests. */
    public static List<AppInviteContent> getShownInvites() {
        synchronized (SHOWN) {
            return Collections.unmodifiableList(new ArrayList<AppInviteContent>(SHOWN));
        }
    }

    public static void clearShownInvites() {
        synchronized (SHOWN) {
            SHOWN.clear();
        }
    }
}
