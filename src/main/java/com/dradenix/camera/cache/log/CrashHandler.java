package com.dradenix.camera.cache.log;

import android.content.Context;

/**
 * 未捕获异常处理: 记录后交给系统原来的处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static void report(Exception e) {
		Logger.error(TAG, "caught exception", e);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger.error(TAG, "uncaught exception in " + thread.getName(), ex);
		if (defaultHandler != null && defaultHandler != this) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
