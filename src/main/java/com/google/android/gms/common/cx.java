/*
 * Holds one static array of two k instances (cy, cz), built during class initialization.
 */
package com.google.android.gms.common;

final class cx {
    static final k[] a = {
        new cy(k.a("")),
        new cz(k.a(""))
    };
}
