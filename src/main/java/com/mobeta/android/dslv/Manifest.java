/*
 * Exposes the JPUSH_MESSAGE permission string as a constant in this package.
 */
package com.mobeta.android.dslv;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE=
			"com.norromex.magic.permission.JPUSH_MESSAGE";
	}
}
