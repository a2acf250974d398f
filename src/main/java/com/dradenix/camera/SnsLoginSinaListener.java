/*
 * Finishes a sina login from SnsLoginActivity. On success it stores the platform account through
 * shareEditor and marks the user logged in with loginType 1 through mojiEditor. It then goes to
 * ShareActivity when Gl.getPicturePath() is non-null, or to SettingActivity otherwise. Cancel and
 * error do nothing.
 */
package com.dradenix.camera;

import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;

import java.util.HashMap;

final class SnsLoginSinaListener implements PlatformActionListener {
	private SnsLoginActivity activity;

	SnsLoginSinaListener(SnsLoginActivity loginActivity) {
		activity = loginActivity;
	}

	public final void onCancel(Platform platform, int action) {
	}

	public final void onComplete(Platform platform, int action, HashMap res) {
		activity.shareEditor.putBoolean(PrefKeys.sinaShareAuth, true);
		activity.shareEditor.putString(PrefKeys.sinaNickname, platform.getDb()
				.get("nickname"));
		activity.shareEditor.putString(PrefKeys.sinaFaceImg, platform.getDb()
				.getUserIcon());
		activity.shareEditor.putString(PrefKeys.sinaAccount, platform.getDb()
				.getUserId());

		activity.shareEditor.commit();
		activity.mojiEditor.putBoolean(PrefKeys.isLogin, true);
		activity.mojiEditor.putInt(PrefKeys.loginType, 1);
		activity.mojiEditor.commit();
		// With a picture path, the mojiShare extra chooses shareType 0 plus moji_sina; without it
		// the choice is shareType 1. Watermark extras are added only when their flag is true, so
		// otherwise they are absent from the intent.
		if (Gl.getPicturePath() != null) {
			Intent intent = new Intent();
			if(activity.getIntent().getBooleanExtra("mojiShare", false)) {
				intent.putExtra("shareType", 0);
				intent.putExtra("moji_sina", true);
			} else {
				intent.putExtra("shareType", 1);
			}
			if(Gl.getViewState().isWeatherSet()) {
				intent.putExtra("is_weather_wm", true);
			}
			if(Gl.getViewState().isSolarTermMark()) {
				intent.putExtra("is_solar_wm", true);
			}
			intent.putExtra("fromMoji", true);
			intent.setClass(activity, ShareActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// CLEAR_TOP brings an existing SettingActivity forward by removing the activities
			// above it; this activity is not finished in this branch.
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(activity, SettingActivity.class);
			activity.startActivity(intent);
		}
	}

	public final void onError(Platform platform, int action, Throwable throwable) {
	}
}
