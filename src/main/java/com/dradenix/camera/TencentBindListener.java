/*
 * Does the same binding for the Tencent platform. After ShareSDK reports completion, it stores the
 * auth flag, nickname, avatar address and user id in the activity's preferences and sends message
 * 2 to the activity's handler. Cancel and error are ignored.
 */
package com.dradenix.camera;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.PrefKeys;

import java.util.HashMap;

final class TencentBindListener implements PlatformActionListener {
	private BindBlogSettingActivity activity;

	TencentBindListener(BindBlogSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(Platform platform, int action) {
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final void onComplete(Platform platform, int action, HashMap map) {
		Logger.info("BindBlogSettingActivity", "onComplete");
		Logger.info("BindBlogSettingActivity", "头像地址:"
				+ platform.getDb().getUserIcon() + "/120");
		activity.prefsEditor.putBoolean(PrefKeys.tencentShareAuth, true);
		activity.prefsEditor.putString(PrefKeys.tencentNickname,
				platform.getDb().get("nickname"));
		// "/120" is added to the avatar address, so an icon path ending in /a is stored ending in
		// /a/120; the log line shows the same suffix.
		activity.prefsEditor.putString(PrefKeys.tencentFaceImg, platform
				.getDb().getUserIcon() + "/120");
		activity.prefsEditor.putString(PrefKeys.tencentAccount, platform
				.getDb().getUserId());
		activity.prefsEditor.commit();
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public final void onError(Platform platform, int action,
			Throwable throwable) {
	}
}
