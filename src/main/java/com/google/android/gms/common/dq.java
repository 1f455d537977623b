/*
 * Subclass of ck passing its bytes up; b() returns k.a's result.
 */
package com.google.android.gms.common;

final class dq extends ck {
    dq(byte[] first) {
        super(first);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
