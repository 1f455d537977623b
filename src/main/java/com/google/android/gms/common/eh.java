/*
 * Static two-element k array, built once, pairing ei and ej instances.
 */
package com.google.android.gms.common;

final class eh {
    static final k[] a = new k[]{new ei(k.a("")), new ej(k.a(""))};
}
