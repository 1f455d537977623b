package com.google.android.gms.common;

final class dx extends ck {

    dx(final byte[] first) {
        super(first);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
