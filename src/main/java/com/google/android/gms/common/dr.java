/*
 * Static two-element k array holding one ds and one dt, built at class load.
 */
package com.google.android.gms.common;

final class dr {
	static final k[] a = {
		new ds(k.a("")), 
		new dt(k.a(""))
	};
}
