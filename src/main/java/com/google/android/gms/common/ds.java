package com.google.android.gms.common;

final class ds extends ck {

    ds(final byte[] bytesIndex) {
        super(bytesIndex);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
