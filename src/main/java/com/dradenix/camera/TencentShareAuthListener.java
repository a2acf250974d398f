/*
 * Handles the result of authorizing the tencent platform from SharePlatformDialog. On success it
 * commits the auth flag, nickname, icon and user id to sharePrefs, then opens ShareActivity with
 * shareType 2 and finishes the dialog. Cancel and error do nothing, leaving the dialog open.
 */
package com.dradenix.camera;

import android.content.Intent;
import android.content.SharedPreferences;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.PrefKeys;

import java.util.HashMap;

final class TencentShareAuthListener implements
		PlatformActionListener {
	private SharePlatformDialog dialog;
	private SharedPreferences.Editor editor;
	
	TencentShareAuthListener(SharePlatformDialog sharePlatformDialog) {
		dialog = sharePlatformDialog;
		// Created once here and reused by onComplete.
		editor = dialog.sharePrefs.edit();
		dialog.mojiPrefs.edit();
	}

	public final void onCancel(Platform platform, int action) {
	}

	public final void onComplete(Platform platform, int action, HashMap res) {
		Logger.info(SharePlatformDialog.TAG, "onComplete");
		Logger.info(SharePlatformDialog.TAG, "头像地址 ：" + platform.getDb().getUserIcon());
		editor.putBoolean(PrefKeys.tencentShareAuth, true);
		editor.putString(PrefKeys.tencentNickname, platform.getDb().get("nickname"));
		// The icon value gets "/120" appended before saving, as SnsLoginTencentListener does.
		editor.putString(PrefKeys.tencentFaceImg, platform.getDb().getUserIcon() + "/120");
		editor.putString(PrefKeys.tencentAccount, platform.getDb().getUserId());
		editor.commit();
		
		Intent intent = new Intent();
		intent.putExtra("shareType", 2);
		// Watermark flags are copied from the dialog's intent and are false when absent.
		intent.putExtra("is_weather_wm", dialog.getIntent().getBooleanExtra("is_weather_wm", false));
		intent.putExtra("is_solar_wm", dialog.getIntent().getBooleanExtra("is_solar_wm", false));
		intent.setClass(dialog, ShareActivity.class);
		dialog.startActivity(intent);
		dialog.finish();
		
		
	}

	public final void onError(Platform platform, int action, Throwable throwable) {
	}
}
