/*
 * Shared static array of two k entries, a dg and a dh, built once at class initialization.
 */
package com.google.android.gms.common;

final class df {
    static final k[] a = new k[]{
            new dg(k.a("")),
            new dh(k.a(""))
    };
}
