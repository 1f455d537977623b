// Stand-in for play-services-plus com.google.android.gms.plus.People, written from the app's calls (not from the library's source).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

/** Stand-in for the Google+ People API (written from the app's call getCurrentPerson). */
public interface People {
    Person getCurrentPerson(GoogleApiClient googleApiClient);
}
