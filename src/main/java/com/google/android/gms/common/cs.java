package com.google.android.gms.common;

final class cs extends ck {
    cs(byte[] payload) {
        super(payload);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
