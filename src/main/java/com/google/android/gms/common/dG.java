/*
 * Passes its constructor bytes up to ck and answers b with the bytes from k.a.
 */
package com.google.android.gms.common;

final class dG extends ck {
	dG(byte[] bytes) {
		super(bytes);
	}
	@Override
	protected final byte[] b() {
		return k.a("");
	}
}
