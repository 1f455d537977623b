/*
 * Holds one shared static array of two k-typed entries.
 */
package com.google.android.gms.common;

final class bt {
    /**
     * The entries are a bu and a bv, each built from k.a("").
     */
    static final k[] a = new k[]{
            new bu(k.a("")),
            new bv(k.a(""))};
}
