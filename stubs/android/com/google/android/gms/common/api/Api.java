// Stand-in for Google Play services com.google.android.gms.common.api.Api, written from the app's calls (not from the library's source).
package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api: a named service a GoogleApiClient is built with
 * (written from the app's call Builder.addApi(Plus.API)).
 */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
