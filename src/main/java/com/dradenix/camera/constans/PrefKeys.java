/*
 * Preference file names, preference keys and one manifest meta-data key shared across the app, so
 * that code writing a value and code reading it use the same string.
 */
package com.dradenix.camera.constans;

public final class PrefKeys {
	/**
	 * Name of the main preferences file that Gl opens in onCreate.
	 */
	public static String userInfoPrefs = "userinfo";

	public static String authLoginInfo = "auth_login_info";

	public static String checkboxCameraAnim = "checkbox_camera_anim";
	// 新浪
	public static String sinaShareAuth = "sina_share_auth";
	// 新浪
	public static String sinaNickname = "sina_nickname";
	// 新浪
	public static String sinaAccount = "sina_account";
	// 新浪
	public static String sinaFaceImg = "sina_faceimg";
	// 腾讯
	public static String tencentFaceImg = "tencent_faceimg";
	// 腾讯
	public static String tencentShareAuth = "tencent_share_auth";
	// 腾讯
	public static String tencentNickname = "tencent_nickname";
	// 腾讯
	public static String tencentAccount = "tencent_account";

	public static String mojiLogin = "moji_login";// SharedPreferences name
	public static String isLogin = "is_login";
	public static String loginType = "login_type";
	public static String snsId = "sns_id";
	/**
	 * Key of a manifest meta-data entry read by Gl.getChannel, not a preference key.
	 */
	public static String umengChannel = "UMENG_CHANNEL";
	public static String mojiNicknameKey = "moji_nickname";
	public static String mojiFaceImageKey = "moji_faceimage";
	public static String mojiSnsKey = "moji_sns";
}
