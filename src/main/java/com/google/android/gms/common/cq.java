/*
 * Holds one static array of three k instances (cr, cs, ct), built during class initialization.
 */
package com.google.android.gms.common;

final class cq {
    static final k[] a = {
        new cr(k.a("")),
        new cs(k.a("")),
        new ct(k.a(""))
    };
}
