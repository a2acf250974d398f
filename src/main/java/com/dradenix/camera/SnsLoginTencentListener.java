/*
 * Finishes a tencent login from SnsLoginActivity in the same way as the sina listener, but stores
 * the tencent keys, loginType 2, shareType 2 and the moji_tencent extra. Cancel and error do
 * nothing.
 */
package com.dradenix.camera;

import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;

import java.util.HashMap;

final class SnsLoginTencentListener implements PlatformActionListener {
	private SnsLoginActivity activity;

	SnsLoginTencentListener(SnsLoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void onCancel(Platform platform, int action) {
	}

	public final void onComplete(Platform platform, int action, HashMap res) {
		activity.shareEditor.putBoolean(PrefKeys.tencentShareAuth, true);
		activity.shareEditor.putString(PrefKeys.tencentNickname, platform
				.getDb().get("nickname"));
		activity.shareEditor.putString(PrefKeys.tencentAccount, platform.getDb()
				.getUserId());
		// The icon value is stored with "/120" appended, so an icon value v is saved as v/120,
		// matching TencentShareAuthListener.
		activity.shareEditor.putString(PrefKeys.tencentFaceImg, platform.getDb()
				.getUserIcon()
				+ "/120");
		activity.shareEditor.commit();
		activity.mojiEditor.putBoolean(PrefKeys.isLogin, true);
		activity.mojiEditor.putInt(PrefKeys.loginType, 2);
		activity.mojiEditor.commit();
		// With a picture path, mojiShare picks shareType 0 with moji_tencent, otherwise shareType
		// 2, and the watermark extras appear only when their flag is true. With no path,
		// SettingActivity opens with CLEAR_TOP and this activity is left unfinished.
		if (Gl.getPicturePath() != null) {
			Intent intent = new Intent();
			if (activity.getIntent().getBooleanExtra("mojiShare", false)) {
				intent.putExtra("shareType", 0);
				intent.putExtra("moji_tencent", true);
			} else {
				intent.putExtra("shareType", 2);
			}
			if (Gl.getViewState().isWeatherSet()) {
				intent.putExtra("is_weather_wm", true);
			}
			if (Gl.getViewState().isSolarTermMark()) {
				intent.putExtra("is_solar_wm", true);
			}
			intent.putExtra("fromMoji", true);
			intent.setClass(activity, ShareActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(activity, SettingActivity.class);
			activity.startActivity(intent);
		}
	}

	public final void onError(Platform platform, int action, Throwable throwable) {
	}
}
