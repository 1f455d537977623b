/*
 * Shared static array of two k entries, a dm and a dn, built once at class initialization.
 */
package com.google.android.gms.common;

final class dl {
    static final k[] a = new k[]{
            new dm(k.a("")),
            new dn(k.a(""))
    };
}
