package com.dradenix.camera.cache;

import java.io.UnsupportedEncodingException;

import com.baidu.location.WeatherUtils;

/**
 * 请求签名、密码和缓存文件名用的摘要 (MD5, 大写十六进制)
 */
public final class CryptoUtil {
	private CryptoUtil() {
	}

	public static String digest(String text) {
		try {
			return WeatherUtils.md5Hex(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String encryptPassword(String password) {
		return digest(password);
	}

	public static String hashFileName(String url) {
		return digest(url);
	}
}
