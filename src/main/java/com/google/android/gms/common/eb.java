/*
 * Static two-element k array, filled once when the class first initializes.
 */
package com.google.android.gms.common;

final class eb {
    static final k[] a = new k[]{new ec(k.a("")), new ed(k.a(""))};
}
