/*
 * Passes its constructor bytes up to ck and answers b with the bytes from k.a.
 */
package com.google.android.gms.common;

final class cz extends ck {
	cz(byte[] bytes) {
		super(bytes);
	}
	@Override
	protected final byte[] b() {
		// k.a is called again on every call to b, because nothing here caches its result.
		return k.a("");
	}
}
