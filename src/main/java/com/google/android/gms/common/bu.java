/*
 * Subclass of ck that passes its constructor bytes to the superclass and overrides b.
 */
package com.google.android.gms.common;

final class bu extends ck {
    bu(byte[] first) {
        super(first);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
