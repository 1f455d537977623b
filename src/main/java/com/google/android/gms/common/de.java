/*
 * Subclass of ck that hands its data to ck's constructor and overrides b with a k.a result.
 */
package com.google.android.gms.common;

final class de extends ck {
    de(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
