/*
 * Static two-element k array, filled once when the class first initializes.
 */
package com.google.android.gms.common;

final class ee {
    static final k[] a = new k[]{new ef(k.a("")), new eg(k.a(""))};
}
