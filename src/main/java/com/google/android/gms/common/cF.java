/*
 * Holds one static two-entry k array, built once at class initialization from a cG and a cH.
 */
package com.google.android.gms.common;

final class cF {

    static final k[] a = new k[]{
            new cG(k.a("")),
            new cH(k.a(""))
    };

}
