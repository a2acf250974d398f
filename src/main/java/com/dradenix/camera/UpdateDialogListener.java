package com.dradenix.camera;

import android.widget.Toast;

import com.umeng.a.a;

final class UpdateDialogListener implements a {
	private SettingActivity activity;

	UpdateDialogListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	/**
	 * Only 5, download chosen, and 7, version ignored, show a toast. 6, a dismissal, stays silent.
	 */
	public final void a(int updateAction) {
		switch (updateAction) {
		case 5:
			Toast.makeText(activity, "正在下载新版本", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(activity, "已忽略该版本", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
