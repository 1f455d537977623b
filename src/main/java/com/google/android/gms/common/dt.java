package com.google.android.gms.common;

final class dt extends ck {

    dt(final byte[] bytesIndex) {
        super(bytesIndex);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
