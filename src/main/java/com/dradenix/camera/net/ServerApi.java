/*
 * Declares the client's server calls: nickname and account checks, login, registration and
 * password retrieval, user edits, weather fetches, photo metadata and image uploads, usage
 * statistics and suggestions. Lookups and account calls return the raw response as a String.
 * Weather, photo-info and upload calls return an HttpResult. The two photo-info methods also
 * declare key, cipher and certificate exceptions alongside IOException, so callers must handle all
 * of them.
 */
package com.dradenix.camera.net;

import com.dradenix.camera.model.UserInfo;
import com.dradenix.camera.cache.ProgressHttpEntity;
import com.dradenix.camera.cache.HttpResult;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract interface ServerApi {
	public abstract String verifyNickname(String nickname);

	public abstract String login(UserInfo userInfo);

	public abstract HttpResult fetchWeather(String query);

	/**
	 * Takes the same photo fields as updateImageInfo, plus address parts and latitude/longitude.
	 */
	public abstract HttpResult updateImageInfoWithLocation(String cityId, long photoTime,
			String imagePath, String location, String province, String city,
			String district, String street, double latitude, double longitude,
			int lbsFrom, String message, int weatherDesc, int width, int height, int picType,
			long lazyTime, boolean retry) throws IOException,
			InvalidKeyException, NoSuchAlgorithmException,
			CertificateException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException;

	public abstract HttpResult updateImageInfo(String cityId, long photoTime,
			String imagePath, int lbsFrom, String message, int weatherDesc,
			int width, int height, int picType, long lazyTime,
			boolean retry) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, CertificateException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException;

	public abstract HttpResult uploadImage(ProgressHttpEntity entity,
			File file);

	public abstract String verifyAccount(String account);

	/**
	 * Declares IOException, which callers must handle.
	 */
	public abstract String modifyUser(UserInfo userInfo,
			String nickname, byte[] faceImage) throws IOException;

	/**
	 * Takes one stat date; Gl keeps the recorded dates as a comma-joined preference.
	 */
	public abstract String reportUserStat(String statDate);

	public abstract String submitSuggestion(String content, String contact);

	public abstract String retrievePassword(String account);

	public abstract String registerAccount(String snsName,
			String nickname, String password);

	public abstract String registerDevice() throws UnsupportedEncodingException;
}
