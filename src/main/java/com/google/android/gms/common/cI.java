/*
 * Holds one static two-entry k array, built once at class initialization from a cJ and a cK.
 */
package com.google.android.gms.common;

final class cI {

    static final k[] a = new k[]{
            new cJ(k.a("")),
            new cK(k.a(""))
    };

}
