package com.dradenix.camera;

import android.widget.Toast;

import com.umeng.a.b;

final class DownloadListener implements b {
	private SettingActivity activity;

	DownloadListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	public final void a() {
		Toast.makeText(activity, "新版本下载完成", Toast.LENGTH_SHORT).show();
	}

	public final void a(String error) {
		Toast.makeText(activity, "新版本下载失败：" + error, Toast.LENGTH_SHORT).show();
	}
}
