/*
 * Passes its byte array to the ck constructor unchanged and overrides b to return the byte array
 * from k.a.
 */
package com.google.android.gms.common;

final class ds extends ck {

    ds(final byte[] first) {
        super(first);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
