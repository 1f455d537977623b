/*
 * Holds one shared, fixed two-entry k array, made of a dG and a dH.
 */
package com.google.android.gms.common;

final class dF {
	static final k[] a = {
			new dG(k.a("")),
			new dH(k.a(""))};
}
