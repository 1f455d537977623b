package com.google.android.gms.common;

final class dq extends ck {
    dq(byte[] key) {
        super(key);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
