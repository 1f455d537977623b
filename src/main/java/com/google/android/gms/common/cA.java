/*
 * Holds one static two-entry k array, built once at class initialization from a cB and a cC.
 */
package com.google.android.gms.common;

final class cA {

    static final k[] a = new k[]{
            new cB(k.a("")),
            new cC(k.a(""))
    };

}
