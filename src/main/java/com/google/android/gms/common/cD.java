/*
 * Holds one static single-entry k array, built once at class initialization from a cE.
 */
package com.google.android.gms.common;

final class cD {

    static final k[] a = new k[]{
            new cE(k.a(""))
    };

}
