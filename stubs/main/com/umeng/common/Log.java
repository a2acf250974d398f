// Stand-in for the Umeng SDK log (outside SDK, not served): writes to android.util.Log while LOG is on.
package com.umeng.common;

public class Log {

	public static boolean LOG = false;

	public static void a(String tag, String message) {
		if (LOG) {
			android.util.Log.e(tag, message);
		}
	}

	public static void a(String tag, String message, Exception e) {
		if (LOG) {
			android.util.Log.e(tag, message, e);
		}
	}
}
