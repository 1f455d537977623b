// Stand-in for Google Play services com.google.android.gms.common.api.Scope, written from the app's calls (not from the library's source).
package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Scope: an OAuth 2.0 scope a GoogleApiClient asks for
 * (written from the app's calls Builder.addScope(Plus.SCOPE_PLUS_LOGIN / SCOPE_PLUS_PROFILE)).
 */
public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        if (scopeUri == null || scopeUri.length() == 0) {
            throw new IllegalArgumentException("scopeUri must not be empty");
        }
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && scopeUri.equals(((Scope) other).scopeUri);
    }

    @Override
    public int hashCode() {
        return scopeUri.hashCode();
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
