/*
 * Updates the blog binding screen's status and account text views from message codes: 0 and 1 set
 * the sina rows to bound or unbound, 2 and 3 do the same for the tencent rows, and any other code
 * is ignored.
 */
package com.dradenix.camera;

import android.os.Handler;
import android.os.Message;

import com.dradenix.camera.constans.PrefKeys;

final class BindBlogSettingHandler extends Handler{
	private BindBlogSettingActivity activity;
	
	BindBlogSettingHandler(BindBlogSettingActivity bindBlogSettingActivity) {
		activity = bindBlogSettingActivity;
	}
	
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// The bound codes read the nickname saved in activity.prefs and show an empty string when
		// none is stored; SinaUnbindListener posts code 1.
		switch (message.what) {
		case 0:
			//修改为已绑定
			activity.sinaStatusText.setText("已绑定");
			//修改账户名
			activity.sinaAccountText
					.setText(activity.prefs.getString(PrefKeys.sinaNickname,
							""));
			break;
		case 1:
			activity.sinaStatusText.setText("请绑定");
			activity.sinaAccountText.setText("");
			break;
		case 2:
			activity.tencentStatusText.setText("已绑定");
			//修改账户名
			activity.tencentAccountText
					.setText(activity.prefs.getString(PrefKeys.tencentNickname,
							""));
			break;
		case 3:
			activity.tencentStatusText.setText("请绑定");
			activity.tencentAccountText.setText("");
			break;
		default:
			break;
		}
	}

}
