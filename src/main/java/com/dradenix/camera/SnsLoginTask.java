/*
 * Runs the account login for SnsLoginActivity off the main thread. onPreExecute shows a progress
 * dialog, and doInBackground calls the SnsApi login with the activity's loginRequest.
 * onPostExecute parses the reply, records the user and preferences, and moves on to ShareActivity
 * or SettingActivity. The task shares progressDialog, both editors and userInfoDao with the
 * activity.
 */
package com.dradenix.camera;

import com.baidu.location.WeatherUtils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dradenix.camera.cache.XmlParser;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.net.SnsApi;
import com.dradenix.kn.R;

import java.util.Map;

final class SnsLoginTask extends AsyncTask {
	private int progressStyle;
	private SnsLoginActivity activity;

	SnsLoginTask(SnsLoginActivity loginActivity) {
		activity = loginActivity;
	}

	private String[] requestLogin() {
		Logger.debug("SnsLoginActivity", "LoginTask doInBackground");
		// result[0] is always "0" and is passed to hasUser and insertUser. result[1] holds the raw
		// reply and stays null if the call throws.
		String result[] = new String[2];
		result[0] = String.valueOf(0);
		try {
			result[1] = SnsApi.getInstance().login(activity.loginRequest);
			Logger.info("SnsLoginActivity", "result0:----" + result[0]);
			Logger.info("SnsLoginActivity", "result1:-----" + result[1]);
		} catch (Exception e) {
			Logger.debug("SnsLoginActivity", "", e);
		} 
		return result;
	}

	protected final Object doInBackground(Object params[]) {
		return requestLogin();
	}

	protected final void onPostExecute(Object resultObject) {
		String result[] = (String[]) resultObject;
		// The dialog is dismissed first so it closes on every outcome, including parse errors
		// caught below.
		activity.progressDialog.dismiss();
		if (!WeatherUtils.isNullOrEmpty(result[1])) {
			try {
				XmlParser.newInstance();
				Map map = XmlParser.parseLoginInfo(result[1]);
				// Success needs a trimmed loginstatus equal to "success" and a non-empty trimmed
				// id. A key missing from the map throws NullPointerException, which the catch
				// below logs without showing any message.
				if (!WeatherUtils.isNullOrEmpty(
								((String) map.get("loginstatus")).trim())
						&& ((String) map.get("loginstatus")).trim()
								.equals("success")
						&& !WeatherUtils.isNullOrEmpty(
								((String) map.get("id")).trim())) {
					// The user is inserted only when hasUser finds no match for this nickname and
					// result[0].
					if(!activity.userInfoDao.hasUser((String) map.get("nickname"), result[0])) {
						
						activity.userInfoDao.insertUser(
								((String) map.get("id")),
								((String) map.get("nickname")),
								((String) map.get("account")), "",
								result[0],
								((String) map.get("face")));
					}
					Gl.saveSnsId(((String) map.get("id")).trim());
					activity.showLoginResult(0);
					activity.shareEditor.putString(PrefKeys.mojiNicknameKey,
							(String) map.get("nickname"));
					activity.shareEditor.putString( PrefKeys.mojiFaceImageKey,
								(String) map.get("face"));
					activity.shareEditor.putString("moji_account",
							(String) map.get("account"));
					activity.shareEditor.putBoolean(PrefKeys.mojiSnsKey, true);
					
					activity.shareEditor.commit();
					activity.mojiEditor.putBoolean(PrefKeys.isLogin, true);
					// loginType 0 marks this login path; the sina and tencent listeners store 1
					// and 2.
					activity.mojiEditor.putInt(PrefKeys.loginType, 0);
					activity.mojiEditor.putString(PrefKeys.snsId,
								(String) map.get("id"));
					activity.mojiEditor.commit();
					
					// With a picture path, the user continues to ShareActivity with shareType 0
					// and any watermark flags that are set. Otherwise SettingActivity is brought
					// forward with CLEAR_TOP. Both paths finish this activity.
					if (Gl.getPicturePath() != null) {
						Intent intent = new Intent();
						intent.putExtra("shareType",0);
						if(Gl.getViewState().isWeatherSet()) {
							intent.putExtra("is_weather_wm", true);
						}
						if(Gl.getViewState().isSolarTermMark()) {
							intent.putExtra("is_solar_wm", true);
						}
						intent.setClass(activity, ShareActivity.class);
						activity.startActivity(intent);
						activity.finish();
					} else {
						Intent intent = new Intent();
						intent.setClass(activity, SettingActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(intent);
						activity.finish();
					}
				} else if (!WeatherUtils.isNullOrEmpty(
								((String) map.get("loginstatus"))
								.trim())
						&& ((String) map.get("loginstatus"))
								.trim().equals("failed")) {
					Toast.makeText(activity,
									((String) map.get("message")).trim(),
									Toast.LENGTH_LONG).show();
				} else if (result[1].trim().equals(
								((String) map.get("loginstatus"))
										.trim())) {
					// A reply whose whole trimmed text equals loginstatus is read as an error
					// number: a reply of "1003" gives showLoginResult(1003), and non-numeric text
					// throws NumberFormatException into the catch.
					int errno = Integer.valueOf(result[1].trim())
							.intValue();
					activity.showLoginResult(errno);
				}
			} catch (Exception e) {
				Logger.error("SnsLoginActivity", "", e);
			}
		} else {
			// An empty reply reports code 1099 through showLoginResult.
			activity.showLoginResult(1099);
		}
		super.onPostExecute(resultObject);
	}

	protected final void onPreExecute() {
		// The dialog is created once and reused on later runs; it cannot be dismissed by touching
		// outside it.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(
					activity);
		}
		activity.progressDialog
				.setCanceledOnTouchOutside(false);
		progressStyle = 3;
		activity.progressDialog
				.setProgressStyle(progressStyle);
		activity.progressDialog
				.setMessage(WeatherUtils
						.getStringResource(R.string.str_logining));
		activity.progressDialog.show();
		super.onPreExecute();
	}

}
