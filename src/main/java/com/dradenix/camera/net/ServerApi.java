package com.dradenix.camera.net;

import com.dradenix.camera.model.ShareTextBundle;
import com.dradenix.camera.cache.ProgressHttpEntity;
import com.dradenix.camera.cache.HttpResponse2;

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
	public abstract String decrypt(String value);

	public abstract String serializeUserInfo(ShareTextBundle userInfo);

	public abstract HttpResponse2 requestPhotoStatus(String token);

	public abstract HttpResponse2 submitPhotoDetail(String token, long photoId,
			String hash, String description, String author, String authorId,
			String source, String sourceId, double latitude, double longitude,
			int privacy, String city, int x, int y, int size, int rotation,
			long dateTaken, boolean force) throws IOException,
			InvalidKeyException, NoSuchAlgorithmException,
			CertificateException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException;

	public abstract HttpResponse2 submitPhotoInfo(String token, long photoId,
			String hash, int bytesRead, String address, int temperature,
			int weatherId, int windDirection, int windSpeed, long dateTaken,
			boolean force) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, CertificateException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException;

	public abstract HttpResponse2 uploadPhoto(ProgressHttpEntity entity,
			File compressedPhoto);

	public abstract String encrypt(String value);

	public abstract String uploadUserAvatar(ShareTextBundle userInfo,
			String byteLength, byte[] imageData) throws IOException;

	public abstract String decodeResponse(String value);

	public abstract String signRequest(String first, String second);

	public abstract String urlEncode(String value);

	public abstract String buildSignedUrl(String first,
			String second, String third);

	public abstract String buildRequestBody() throws UnsupportedEncodingException;
}
