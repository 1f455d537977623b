package com.google.android.gms.common;

final class dp extends ck {
    dp(byte[] key) {
        super(key);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
