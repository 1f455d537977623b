/*
 * Subclass of ck that passes its constructor bytes up unchanged and overrides b() to return k.a
 * applied to a constant string.
 */
package com.google.android.gms.common;

final class cB extends ck {

    cB(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
