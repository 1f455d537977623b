/*
 * Holds one static two-entry k array, built once at class initialization from a cM and a cN.
 */
package com.google.android.gms.common;

final class cL {

    static final k[] a = new k[]{
            new cM(k.a("")),
            new cN(k.a(""))

    };

}
