/*
 * Holds app-wide state as static fields behind static getters and setters, so any class can reach
 * it without an instance. onCreate runs when Android creates this Application subclass. It
 * captures the application context and opens three SharedPreferences files, so every
 * preference-backed method depends on it having run first. Some values live only in memory for the
 * life of the process: picture path, view state, camera bitmap, weather info and display texts.
 * Others are persisted: first-run flag, watermark signature, suggestion text, register code, stat
 * dates and the SNS id, and several of these are cached in a field after the first read.
 * loadUserInfo reads the stored user from the SQLite UserInfo table.
 */
package com.dradenix.camera.constans;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.db.UserInfoDao;
import com.dradenix.camera.model.UserInfo;
import com.dradenix.camera.model.ViewState;
import com.dradenix.camera.model.WeatherInfo;

import java.util.Arrays;

public final class Gl extends Application {
	/**
	 * Null until onCreate assigns it.
	 */
	private static Context appContext;
	/**
	 * Main preferences file, named by PrefKeys.userInfoPrefs; it backs the signature, first-run,
	 * suggestion, register-code, force-city-index and stat-date values.
	 */
	private static SharedPreferences prefs;
	/**
	 * Only recordWeatherXmlTime writes here.
	 */
	private static SharedPreferences cameraPrefs;
	/**
	 * File named by PrefKeys.mojiLogin, holding the SNS id read by getSnsId and written by
	 * saveSnsId.
	 */
	private static SharedPreferences loginPrefs;
	private static final String userPrefsName = PrefKeys.userInfoPrefs;

	public static String getPicturePath() {
		return picturePath;
	}

	public static void setPicturePath(String path) {
		picturePath = path;
	}

	private static String picturePath = null;
	private static String suggestionInfo = null;
	private static String locationQuery = null;
	private static String poi = null;
	/**
	 * Boxed so that null can mean "not yet read from prefs"; see getLastForceCityIndex.
	 */
	private static Integer lastForceCityIndex = null;

	public static void setSolarTermIndex(int solarTermIndex) {
		Gl.solarTermIndex = solarTermIndex;
	}

	private static int solarTermIndex = 0;
	private static ViewState viewState = null;
	private static Bitmap cameraBitmap = null;
	private static WeatherInfo weatherInfo = null;

	/**
	 * In-memory copies of the stored register codes; null means the preference has not been read
	 * yet.
	 */
	private static String userRegisterCode = null;
	private static String betaRegisterCode = null;
	private static String placeName = null;
	private static String moodText = null;
	private static String holidayText = null;
	private static String shareWord = null;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		// The application context lives as long as the process, so keeping it in a static field
		// does not hold on to any activity.
		appContext = getApplicationContext();
		PreferenceManager.getDefaultSharedPreferences(appContext);
		// MODE_PRIVATE makes these files readable only by this app.
		prefs = appContext.getSharedPreferences(userPrefsName,
				MODE_PRIVATE);
		cameraPrefs = appContext.getSharedPreferences("sp_for_camera",
				MODE_PRIVATE);
		loginPrefs = appContext.getSharedPreferences(PrefKeys.mojiLogin,
				MODE_PRIVATE);
	}

	/**
	 * Reads the UMENG_CHANNEL meta-data entry of the application from the package manager. If the
	 * meta-data bundle or the entry is absent, the resulting NullPointerException is caught and
	 * null is returned, so callers must accept null.
	 */
	public static String getChannel() {
        String channel = null;
        try {
            PackageManager pm = appContext.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(appContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object msg = appInfo.metaData.get(PrefKeys.umengChannel);
            channel = msg.toString();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return channel;
    }

	/**
	 * Walks every UserInfo row in ascending id order and overwrites the same object on each row,
	 * so the last row's values win; an empty table leaves every field at its default. Columns 1 to
	 * 6 are read by position, so the table's column order must match. The cursor, database and
	 * helper are all closed before returning.
	 */
	public static UserInfo loadUserInfo() {
		UserInfoDao dao = new UserInfoDao(Gl.getAppContext());
		SQLiteDatabase db = dao.helper.getWritableDatabase();
		String sql = "select * from UserInfo ORDER BY id ASC";
		Cursor c = db.rawQuery(sql, null);
		UserInfo userInfo = new UserInfo();
		while (c.moveToNext()) {
			userInfo.snsId = c.getString(1);
			userInfo.nickname = c.getString(2);
			userInfo.account = c.getString(3);
			userInfo.password = c.getString(4);
			userInfo.loginType = c.getString(5);
			userInfo.faceImageUrl = c.getString(6);
		}
		c.close();
		db.close();
		dao.helper.close();
		return userInfo;
	}

	public static String getWmSignature() {
		// An absent or empty value is reported as null, so callers see a single "no signature"
		// value.
		String wm_signature = prefs.getString("wm_signature", "");
		if (wm_signature == null || "".equals(wm_signature)) {
			return null;
		}
		return wm_signature;
	}

	public static void saveWmSignature(String wmSignature) {
		// Null or empty input is ignored, so this method cannot clear a stored signature.
		if (wmSignature == null || "".equals(wmSignature)) {
			return;
		}
		// commit() writes synchronously on the calling thread.
		prefs.edit().putString("wm_signature", wmSignature).commit();
	}

	public static void markFirstRunDone() {
		prefs.edit().putBoolean("camera_first_run", false).commit();
	}

	public static boolean isFirstRun() {
		// Stays true until markFirstRunDone stores false.
		return prefs.getBoolean("camera_first_run", true);
	}

	public static void recordWeatherXmlTime() {
		Editor editor = cameraPrefs.edit();
		// Stores the current wall-clock time in milliseconds.
		editor.putLong("camera_weather_xml", System.currentTimeMillis());
		editor.commit();
	}

	public static void setSuggestionInfo(String info) {
		// Skips the write when the cached value already equals info. The cache is updated only
		// after commit reports success, so after a failed write the next call tries again.
		if (suggestionInfo == null || !suggestionInfo.equals(info)) {
			Editor editor = prefs.edit();
			if (editor.putString("suggestion_info", info).commit()) {
				suggestionInfo = info;
			}
		}
	}

	/**
	 * locationQuery and poi are the only fields whose accessors synchronize, on the Gl class lock.
	 */
	public static synchronized void setLocationQuery(String query) {
		locationQuery = query;
	}

	public static synchronized void setPoi(String poiText) {
		poi = poiText;
	}

	public static synchronized String getPoi() {
		return poi;
	}

	public static int getLastForceCityIndex() {
		// Read from prefs once, defaulting to 0, then served from the field.
		if (lastForceCityIndex == null) {
			lastForceCityIndex = prefs.getInt("LastForceCityIndex", 0);
		}
		return lastForceCityIndex;
	}

	public static boolean isTestBuild() {
		return false;
	}

	public static int getSolarTermIndex() {
		return solarTermIndex;
	}

	public static ViewState getViewState() {
		return viewState;
	}

	public static void setViewState(ViewState viewState) {
		Gl.viewState = viewState;
	}

	public static Bitmap getCameraBitmap() {
		return cameraBitmap;
	}

	public static void setCameraBitmap(Bitmap cameraBitmap) {
		Gl.cameraBitmap = cameraBitmap;
	}

	public static WeatherInfo getWeatherInfo() {
		return weatherInfo;
	}

	public static void setWeatherInfo(WeatherInfo info) {
		weatherInfo = info;
	}

	public static String getSuggestionInfo() {
		// Loaded lazily; an absent value becomes "", and that empty string is cached, so prefs are
		// not reread.
		if (suggestionInfo == null) {
			suggestionInfo = prefs.getString("suggestion_info", "");
		}
		return suggestionInfo;
	}

	public static void init() {
		// Intentionally empty.
	}

	public static String getUserRegisterCode() {
		String registerCode = null;
		if ("2".equals("1")) {
			if (betaRegisterCode == null) {
				betaRegisterCode = prefs.getString("UserRegisterdCode_beta",
						"");
			}
			registerCode = "1234567";
		} else {
			// Read from prefs once and cached; an absent value becomes "".
			if (userRegisterCode == null) {
				userRegisterCode = prefs.getString("UserRegisterdCode", "");
			}
			registerCode = userRegisterCode;
		}
		return registerCode;

	}

	public static void setUserRegisterCode(String registerCode) {
		if ("2".equals("1")) {
			if (betaRegisterCode == null
					|| !betaRegisterCode.equals(registerCode)) {
				Editor editor = prefs.edit();
				if (editor.putString("UserRegisterdCode_beta",
						registerCode).commit()) {
					betaRegisterCode = registerCode;
				}
			}
		} else {
			// Same pattern as setSuggestionInfo: write only on change, and update the cache only
			// after a successful commit.
			if (userRegisterCode == null
					|| !userRegisterCode.equals(registerCode)) {
				Editor editor = prefs.edit();
				if (editor.putString("UserRegisterdCode", registerCode)
						.commit()) {
					userRegisterCode = registerCode;
				}
			}
		}
	}

	public static Boolean containsStatDate(String date) {
		// Splits the stored comma list and looks for an exact entry: with "12,7,5" stored, "7" is
		// found but "70" is not.
		return Arrays.asList(prefs.getString("StatDate", "").split(",")).contains(date);
	}

	/**
	 * Appends date unless it is already present. The list is rebuilt from getStatDates, so earlier
	 * entries come back sorted largest-first with the new one at the end. For example, with
	 * "5,12,7" stored, recording "9" writes "12,7,5,9".
	 */
	public static void recordStatDate(String date) {
		if (date == null || "".equals(date)) {
			return;
		}
		Editor editor = prefs.edit();
		if (!containsStatDate(date)) {
			if (getStatDates() != null) {

				editor.putString("StatDate", getStatDates() + "," + date)
						.commit();
			} else {
				editor.putString("StatDate", date).commit();
			}
		}
	}

	public static String getStatDates() {
		String statDates = null;
		String statDatesStr = prefs.getString("StatDate", "");
		if (statDatesStr != null && !"".equals(statDatesStr)) {
			String[] statDatesArray = statDatesStr.split(",");
			// Each entry is parsed as an int by ReverseNumericComparator, so "5,12,7" is returned
			// as "12,7,5", and a non-numeric entry throws NumberFormatException here.
			Arrays.sort(statDatesArray, 0, statDatesArray.length,
					new ReverseNumericComparator());
			statDates = WeatherUtils.joinStrings(statDatesArray, ",");
		}
		return statDates;
	}

	public static void clearStatDates() {
		Editor editor = prefs.edit();
		// Stores "" rather than removing the key; getStatDates then returns null.
		editor.putString("StatDate", "").commit();
	}

	public static String getPlaceName() {
		return placeName;
	}

	public static void setPlaceName(String placeName) {
		Gl.placeName = placeName;
	}

	public static String getMoodText() {
		return moodText;
	}

	public static void setMoodText(String moodText) {
		Gl.moodText = moodText;
	}

	public static String getHolidayText() {
		return holidayText;
	}

	public static void setHolidayText(String text) {
		Gl.holidayText = text;
	}

	public static String getSnsId() {
		// Returns "" when no id has been saved.
		return loginPrefs.getString(PrefKeys.snsId, "");
	}

	public static void saveSnsId(String sid) {
		Editor editor = loginPrefs.edit();
		editor.putString(PrefKeys.snsId, sid);
		editor.commit();
	}

	public static synchronized String getLocationQuery() {
		return locationQuery;
	}

	public static String getSignKey() {
		return "SIGN_KEY_PLACEHOLDER";
	}

	/**
	 * These getters return fixed values without reading preferences or build data.
	 */
	public static String getChannelType() {
		return "1";
	}

	public static String getPlatformCode() {
		return "40010000";
	}

	public static String getAppSource() {
		return "200";
	}

	public static String getProductId() {
		return "3002";
	}

	public static String getShareWord() {
		return shareWord;
	}

	public static void setShareWord(String shareWord) {
		Gl.shareWord = shareWord;
	}
}
