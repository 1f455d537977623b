/*
 * Subclass of ck that hands its byte array to ck's constructor and overrides b with a k.a result.
 */
package com.google.android.gms.common;

final class dd extends ck {
    dd(byte[] byteArray) {
        super(byteArray);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
