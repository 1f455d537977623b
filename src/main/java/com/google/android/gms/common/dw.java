package com.google.android.gms.common;

final class dw {

    static final k[] a = {
            new dx(k.a("")),
            new dy(k.a(""))
    };
}
