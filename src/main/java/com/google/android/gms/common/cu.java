/*
 * Holds one static array of two k instances (cv, cw), built during class initialization.
 */
package com.google.android.gms.common;

final class cu {
    static final k[] a = {
        new cv(k.a("")),
        new cw(k.a(""))
    };
}
