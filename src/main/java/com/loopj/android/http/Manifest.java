package com.loopj.android.http;

/**
 * Permission name belongs to the com.norromex.magic package, not this one.
 */
public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE=
			"com.norromex.magic.permission.JPUSH_MESSAGE";
	}
}
