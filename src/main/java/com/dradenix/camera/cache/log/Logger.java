package com.dradenix.camera.cache.log;

import android.util.Log;

/**
 * 日志输出, 统一走 android.util.Log
 */
public final class Logger {
	private static final boolean ENABLED = true;

	private Logger() {
	}

	public static boolean isEnabled() {
		return ENABLED;
	}

	public static void verbose(String tag, String msg) {
		if (ENABLED) Log.v(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		debug(tag, msg, null);
	}

	public static void debug(String tag, String msg, Throwable tr) {
		if (ENABLED) Log.d(tag, String.valueOf(msg), tr);
	}

	public static void d(String tag, String msg) {
		debug(tag, msg, null);
	}

	public static void info(String tag, String msg) {
		info(tag, msg, null);
	}

	public static void info(String tag, String msg, Throwable tr) {
		if (ENABLED) Log.i(tag, String.valueOf(msg), tr);
	}

	public static void log(String tag, String msg) {
		info(tag, msg, null);
	}

	public static void log(String tag, String msg, Throwable tr) {
		info(tag, msg, tr);
	}

	public static void warn(String tag, String msg) {
		warn(tag, msg, null);
	}

	public static void warn(String tag, String msg, Throwable tr) {
		if (ENABLED) Log.w(tag, String.valueOf(msg), tr);
	}

	public static void e(String tag, String msg) {
		error(tag, msg, null);
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (ENABLED) Log.e(tag, String.valueOf(msg), tr);
	}
}
