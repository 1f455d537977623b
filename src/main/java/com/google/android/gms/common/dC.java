/*
 * Holds one shared, fixed two-entry k array, made of a dD and a dE.
 */
package com.google.android.gms.common;

final class dC {
	static final k[] a = {new dD(k.a("")),
			new dE(k.a(""))};
}
