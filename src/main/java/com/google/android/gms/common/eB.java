/*
 * Static two-element k array, filled once when the class first initializes.
 */
package com.google.android.gms.common;

final class eB {
    static final k[] a = new k[]{new eC(k.a("")), new eD(k.a(""))};
}
