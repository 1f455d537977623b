/*
 * Static two-element k array, filled once when the class first initializes.
 */
package com.google.android.gms.common;

final class ek {
    static final k[] a = new k[]{new el(k.a("")), new em(k.a(""))};
}
