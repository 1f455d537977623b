package com.google.android.gms.common;

final class dn extends ck {
    dn(byte[] key) {
        super(key);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
