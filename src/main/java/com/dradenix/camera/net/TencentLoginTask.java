/*
 * Logs in with the stored Tencent account on a background thread and, on success, saves the
 * returned SNS id. doInBackground returns a two-element array: the login type "2" and the raw
 * login response. onPostExecute runs on the UI thread and parses the response as XML through
 * XmlParser. If loginstatus trims to "success" and id is non-empty, the trimmed id goes to Gl's
 * login preferences and to the editor passed in by the caller. A null or empty response shows a
 * centered failure toast instead.
 */
package com.dradenix.camera.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.cache.XmlParser;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.model.UserInfo;
import com.dradenix.kn.R;

import java.util.Map;

public final class TencentLoginTask extends AsyncTask {

	/**
	 * Supplied by the caller; the Tencent account key is read from it.
	 */
	private SharedPreferences preferences;

	/**
	 * Caller's editor; onPostExecute commits the SNS id through it.
	 */
	private SharedPreferences.Editor prefsEditor;

	private Context context;

	private UserInfo userInfo = new UserInfo();
	private int loginType;

	public TencentLoginTask(Context context, SharedPreferences prefs,
			SharedPreferences.Editor prefsEditor) {
		super();
		this.context = context;
		this.preferences = prefs;
		this.prefsEditor = prefsEditor;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * An exception from login is logged and leaves result[1] null, which onPostExecute treats as
	 * an empty response.
	 */
	private String[] requestLoginInfo() {
		String[] result = new String[2];

		// result[0] becomes "2".
		loginType = 2;
		userInfo.account = preferences.getString(PrefKeys.tencentAccount, "");
		userInfo.loginType = String.valueOf(1);
		try {
			result[0] = String.valueOf(loginType);
			result[1] = SnsApi.getInstance().login(userInfo);
			Log.i("LoginTaskforTencent", "result0:----" + result[0]);
			Log.i("LoginTaskforTencent", "result1:----" + result[1]);
		} catch (Exception e) {
			Logger.error("LoginTaskforTencent", "", e);
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {

		return requestLoginInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {

		String[] loginInfo = (String[]) result;
		// A null or empty response goes to the toast branch.
		if (!WeatherUtils.isNullOrEmpty(loginInfo[1])) {
			// 做登录是否成功的判断。
			try {
				XmlParser.newInstance();
				Map loginInfoMap = XmlParser.parseLoginInfo(loginInfo[1]);
				// A missing loginstatus or id key makes trim() throw a NullPointerException, which
				// the catch below only logs, so no toast appears for a malformed reply.
				if (!WeatherUtils.isNullOrEmpty(((String) loginInfoMap
						.get("loginstatus")).trim())
						&& ((String) loginInfoMap.get("loginstatus")).trim()
								.equals("success")) {
					// 保存 sns 的id信息。
					if (!WeatherUtils.isNullOrEmpty(((String) loginInfoMap
							.get("id")).trim())) {
						// The id is stored both through Gl.saveSnsId and through the caller's
						// editor, so both files hold the same value.
						Gl.saveSnsId(((String) loginInfoMap.get("id"))
								.trim());
						prefsEditor.putString(PrefKeys.snsId,
								((String) loginInfoMap.get("id")).trim());
						prefsEditor.commit();
					}
				}
			} catch (Exception e) {
				Logger.warn("LoginTaskforTencent", "", e);
			}
		} else {
			// The failure code is fixed when no response was received.
			Integer code = 1099;
			String toastMessage = "";
			// Since code is always 1099 here, the toast text is the login_failed_retry string.
			switch (code) {
			case 0:
				toastMessage = WeatherUtils.getStringResource(R.string.login_success);
				break;
			case 35:
			case 40:
			case 50:
				toastMessage = WeatherUtils.getStringResource(R.string.str_id_envelop);
				break;
			case 103:
				toastMessage = context.getResources().getString(
						R.string.Setting_citydb_update_failed);
				break;
			case 1:
			case 10:
			case 20:
				toastMessage = WeatherUtils.getStringResource(R.string.login_failed);
				break;
			case 1099:
				toastMessage = WeatherUtils.getStringResource(R.string.login_failed_retry);
				break;
			default:
				break;
			}
			Toast toast = Toast.makeText(context, toastMessage,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		super.onPostExecute(loginInfo);
	}

}
