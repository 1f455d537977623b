/*
 * Hands its bytes to the superclass and answers b() with k.a("").
 */
package com.google.android.gms.common;

final class co extends ck {
    co(byte[] first) {
        super(first);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
