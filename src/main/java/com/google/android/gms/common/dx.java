package com.google.android.gms.common;

final class dx extends ck {

    dx(final byte[] bytesIndex) {
        super(bytesIndex);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
