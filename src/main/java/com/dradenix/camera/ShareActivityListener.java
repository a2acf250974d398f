/*
 * Turns ShareSDK share outcomes for ShareActivity into a toast, dismissal of its progress dialog
 * and a call to finishShare, in that order, for cancel, success and error alike.
 */
package com.dradenix.camera;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareActivityListener implements PlatformActionListener {
	/**
	 * Package-visible so ShareSuccessRunnable can reach the activity.
	 */
	final ShareActivity activity;
	
	ShareActivityListener(ShareActivity shareActivity) {
		activity = shareActivity;
	}
	
	public final void onCancel(Platform platform, int action) {
		/**取消分享**/
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();	
				activity.progressDialog.dismiss();
				activity.finishShare();
			}
		});
	}

	public final void onComplete(Platform platform, int action, HashMap res) {
		/**分享成功**/
		activity.runOnUiThread(new ShareSuccessRunnable(this));
	}

	public final void onError(Platform platform, int action, Throwable throwable) {
		/**分享失败 **/
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();	
				activity.progressDialog.dismiss();	
				activity.finishShare();
			}
		});
	}
}
