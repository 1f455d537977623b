package com.google.android.gms.common;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Stand-in for play-services-basement's certificate entry base class (internal class name k), written
 * from its uses in this package: the tables build entries as {@code new X(k.a("..."))}, and each
 * entry gives its full certificate bytes through {@link #getBytes()}. Two entries are equal when
 * their certificate bytes are equal.
 */
abstract class k {
    private final byte[] first;

    k(byte[] first) {
        this.first = first == null ? new byte[0] : first;
    }

    /** The leading bytes the entry was built with. */
    final byte[] getFirstBytes() {
        return first.clone();
    }

    abstract byte[] getBytes();

    /** Turns a table string into its bytes, one byte per character (ISO-8859-1). */
    protected static byte[] a(String text) {
        try {
            return text.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getBytes());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof k)) {
            return false;
        }
        return Arrays.equals(getBytes(), ((k) other).getBytes());
    }
}
