/*
 * Saves the Weibo account after a successful ShareSDK authorization: the auth flag, nickname,
 * avatar address and user id go into the activity's preference editor. They are committed
 * together, and message 0 tells the activity's handler that binding is done. Cancel and error do
 * nothing.
 */
package com.dradenix.camera;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dradenix.camera.constans.PrefKeys;

import java.util.HashMap;

/**
 * 开始对微博进行绑定
 */
final class SinaBindListener implements PlatformActionListener {
	private BindBlogSettingActivity activity;

	SinaBindListener(BindBlogSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(Platform platform, int action) {
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final void onComplete(Platform platform, int action, HashMap map) {
		Log.i("BindBlogSettingActivity", "onComplete");
		Log.i("BindBlogSettingActivity", "头像地址 ：" + platform.getDb().getUserIcon());
		activity.prefsEditor.putBoolean(PrefKeys.sinaShareAuth, true);
		activity.prefsEditor.putString(PrefKeys.sinaNickname, platform.getDb()
				.get("nickname"));
		activity.prefsEditor.putString(PrefKeys.sinaFaceImg, platform.getDb()
				.getUserIcon());
		activity.prefsEditor.putString(PrefKeys.sinaAccount, platform.getDb()
				.getUserId());
		// commit writes synchronously, so all four values are stored before the handler message is
		// sent.
		activity.prefsEditor.commit();
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public final void onError(Platform platform, int action,
			Throwable throwable) {
	}
}
