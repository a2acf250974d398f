package com.dradenix.camera.cache;

/**
 * 记住服务器最近一次返回的 Last-Modified
 */
public final class LastModifiedHelper {
	private static String lastModified = null;

	private LastModifiedHelper() {
	}

	public static synchronized void saveLastModified(String value) {
		lastModified = value;
	}

	static synchronized String getLastModified() {
		return lastModified;
	}
}
