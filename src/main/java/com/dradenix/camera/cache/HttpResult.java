package com.dradenix.camera.cache;

/**
 * 一次 HTTP 请求的结果
 */
public final class HttpResult {
	public int statusCode;
	public String body;
	public int contentLength;

	/**
	 * Static; it reads LastModifiedHelper and does not depend on any result instance.
	 */
	public static String getIfModifiedSince() {
		return LastModifiedHelper.getLastModified();
	}
}
