package com.google.android.gms.common;

/**
 * Stand-in for play-services-basement's lazily loaded certificate entry (internal class name ck),
 * written from its subclasses in this package: each passes its leading bytes to the constructor
 * and returns its full certificate bytes from {@link #b()}, which is read once and kept.
 */
abstract class ck extends k {
    private byte[] bytes;

    ck(byte[] first) {
        super(first);
    }

    protected abstract byte[] b();

    @Override
    final synchronized byte[] getBytes() {
        if (bytes == null) {
            bytes = b();
        }
        return bytes;
    }
}
