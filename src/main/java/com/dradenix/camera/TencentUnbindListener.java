/*
 * Runs when the unbind dialog is confirmed: it removes the account from the ShareSDK platform,
 * clears the Tencent auth flag in the activity's preferences, and sends message 3 to the
 * activity's handler.
 */
package com.dradenix.camera;

import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;

import com.dradenix.camera.constans.PrefKeys;

/**
 * 取消对微博的绑定
 */
final class TencentUnbindListener implements DialogInterface.OnClickListener {
	private BindBlogSettingActivity activity;
	private Platform platform;

	TencentUnbindListener(BindBlogSettingActivity activity, Platform platform) {
		this.activity = activity;
		this.platform = platform;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		platform.removeAccount();
		activity.prefsEditor.putBoolean(PrefKeys.tencentShareAuth, false);
		activity.prefsEditor.commit();
		activity.handler.sendEmptyMessage(3);
	}
}
