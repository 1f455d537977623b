/*
 * Holds one shared static array of two k-typed entries.
 */
package com.google.android.gms.common;

final class bq {
    /**
     * The entries are a br and a bs, each built from k.a("").
     */
    static final k[] a = new k[]{
            new br(k.a("")),
            new bs(k.a(""))};
}
