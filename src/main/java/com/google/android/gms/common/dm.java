/*
 * Subclass of ck used as an entry in dl's array, overriding b with a k.a result.
 */
package com.google.android.gms.common;

final class dm extends ck {
    dm(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
