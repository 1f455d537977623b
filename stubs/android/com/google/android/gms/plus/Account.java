// Stand-in for play-services-plus com.google.android.gms.plus.Account, written from the app's calls (not from the library's source).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for the Google+ Account API (written from the app's call getAccountName). */
public interface Account {
    String getAccountName(GoogleApiClient googleApiClient);
}
