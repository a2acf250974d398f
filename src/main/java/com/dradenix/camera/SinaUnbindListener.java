/*
 * On the confirming click, removes the sina account from its ShareSDK platform, commits
 * sinaShareAuth as false and sends code 1, so BindBlogSettingHandler switches the sina row back to
 * unbound.
 */
package com.dradenix.camera;

import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;

import com.dradenix.camera.constans.PrefKeys;

final class SinaUnbindListener implements DialogInterface.OnClickListener{
	private BindBlogSettingActivity activity;
	private Platform platform;
	
	SinaUnbindListener(BindBlogSettingActivity bindBlogSettingActivity, Platform boundPlatform) {
		activity = bindBlogSettingActivity;
		platform = boundPlatform;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		platform.removeAccount();
		activity.prefsEditor.putBoolean(PrefKeys.sinaShareAuth, false);
		activity.prefsEditor.commit();
		activity.handler.sendEmptyMessage(1);			
	}
}
