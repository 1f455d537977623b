/*
 * Subclass of ck whose b() returns the result of k.a rather than constructor bytes.
 */
package com.google.android.gms.common;

final class ej extends ck {
    ej(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
