/*
 * Subclass of ck that passes its constructor bytes to the superclass and overrides b.
 */
package com.google.android.gms.common;

final class bo extends ck {
    bo(byte[] first) {
        super(first);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
