/*
 * Extends ck, passing its constructor's byte array up; b() returns k.a of a fixed string literal.
 */
package com.google.android.gms.common;

final class cs extends ck {
    cs(byte[] first) {
        super(first);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
