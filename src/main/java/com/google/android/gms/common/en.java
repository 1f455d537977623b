/*
 * Static two-element k array, filled once when the class first initializes.
 */
package com.google.android.gms.common;

final class en {
    static final k[] a = new k[]{new eo(k.a("")), new ep(k.a(""))};
}
