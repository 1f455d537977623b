package com.google.android.gms.common;

final class co extends ck {
    co(byte[] payload) {
        super(payload);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
