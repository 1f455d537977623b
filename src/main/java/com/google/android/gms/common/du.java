package com.google.android.gms.common;

final class du {

    static final k[] a = {
            new dv(k.a(""))
    };
}
