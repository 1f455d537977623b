// Stand-in for Google Play services com.google.android.gms.common.GooglePlayServicesUtil, written from the app's calls (not from the library's source).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' GooglePlayServicesUtil, written from the app's call
 * getErrorDialog(int, Activity, int).show() and Mixpanel's isGooglePlayServicesAvailable(Context).
 * Play services count as available when the package {@link #GOOGLE_PLAY_SERVICES_PACKAGE} is
 * installed.
 */
public final class GooglePlayServicesUtil {
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** A dialog telling the user about the error, or null for SUCCESS. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage(errorMessage(errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    private static String errorMessage(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                return "This app won't run without Google Play services, which are missing from your phone.";
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return "This app won't run unless you update Google Play services.";
            case ConnectionResult.SERVICE_DISABLED:
                return "This app won't work unless you enable Google Play services.";
            case ConnectionResult.SIGN_IN_REQUIRED:
                return "Sign in to your Google account to continue.";
            case ConnectionResult.NETWORK_ERROR:
                return "A network error occurred. Please retry.";
            default:
                return "Google Play services error: " + ConnectionResult.codeName(errorCode) + ".";
        }
    }
}
