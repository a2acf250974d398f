package com.dradenix.camera;

/**
 * Defers SettingActivity.allowUpdateCheck for the given activity until run.
 */
final class AllowUpdateCheckRunnable implements Runnable {
	private SettingActivity activity;

	AllowUpdateCheckRunnable(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	public final void run() {
		SettingActivity.allowUpdateCheck(activity);
	}
}
