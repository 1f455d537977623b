package com.google.android.gms.common;

final class cp extends ck {
    cp(byte[] payload) {
        super(payload);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
