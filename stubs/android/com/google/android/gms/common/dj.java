package com.google.android.gms.common;

// Stand-in certificate entry of the table that lists it (see ck): full bytes from b().
final class dj extends ck {
    dj(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return k.a("");
    }
}
