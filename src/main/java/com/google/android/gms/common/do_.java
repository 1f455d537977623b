/*
 * Static two-element k array holding one dp and one dq, built at class load.
 */
package com.google.android.gms.common;

final class do_ {
	static final k[] a = {
		new dp(k.a("")), 
		new dq(k.a(""))
	};
}
