/*
 * Holds one static two-entry k array, built once at class initialization from a bA and a bB.
 */
package com.google.android.gms.common;

final class bz {
    static final k[] a = new k[]{
            new bA(k.a("")),
            new bB(k.a(""))
    };

}
