// Stand-in for Facebook Android SDK 4.x com.facebook.FacebookSdk, written from the app's calls (not from the library's source).
package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook Android SDK 4.x FacebookSdk (written from the app's call
 * sdkInitialize(Context)). It keeps the application context; the 4.x dialogs check it.
 */
public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new FacebookException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }
}
