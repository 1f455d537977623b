/*
 * Holds one static two-entry k array, built once at class initialization from a bx and a by.
 */
package com.google.android.gms.common;

final class bw {
    static final k[] a = new k[]{
            new bx(k.a("")),
            new by(k.a(""))
    };

}
