package com.dradenix.camera;

final class CheckUpdateRunnable implements Runnable {
	private SettingActivity activity;

	CheckUpdateRunnable(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	public final void run() {
		SettingActivity.resetUpdating(activity);
	}
}
