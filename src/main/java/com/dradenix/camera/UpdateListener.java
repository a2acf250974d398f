package com.dradenix.camera;

import android.widget.Toast;

import com.umeng.a.c;
import com.umeng.a.e;
import com.umeng.a.f;

final class UpdateListener implements e {
	private SettingActivity activity;

	UpdateListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	public final void a(int updateStatus, f updateInfo) {
		switch (updateStatus) {
		case 0:
			c.a(activity, updateInfo);
			break;
		case 1:
			Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, "没有得到检测结果，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
