/*
 * Shared static array of two k entries, a dj and a dk, built once at class initialization.
 */
package com.google.android.gms.common;

final class di {
    static final k[] a = new k[]{
            new dj(k.a("")),
            new dk(k.a(""))
    };
}
