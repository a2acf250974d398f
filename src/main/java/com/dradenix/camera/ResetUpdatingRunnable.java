package com.dradenix.camera;

final class ResetUpdatingRunnable implements Runnable {
	private SettingActivity activity;

	ResetUpdatingRunnable(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	public final void run() {
		SettingActivity.resetUpdating(activity);
	}
}
