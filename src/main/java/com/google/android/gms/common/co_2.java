package com.google.android.gms.common;

final class co_2 extends ck {
    co_2(byte[] payload) {
        super(payload);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
