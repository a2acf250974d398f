/*
 * Reacts to ShareSDK share results for SharePlatformDialog. Every outcome is logged with its
 * action code, and success closes the dialog. Cancel or error only show a toast and leave the
 * dialog open.
 */
package com.dradenix.camera;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dradenix.camera.cache.log.Logger;

import java.util.HashMap;

final class SharePlatformDialogListener implements PlatformActionListener{
	private SharePlatformDialog dialog;
	
	SharePlatformDialogListener(SharePlatformDialog sharePlatformDialog){
		dialog = sharePlatformDialog;
	}

	public final void onCancel(Platform platform, int action) {
		/**取消分享**/
		Logger.warn("share", "onCancel--arg1" + action);
		dialog.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(dialog.getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();		
			}
		});
	}

	public final void onComplete(Platform platform, int action, HashMap res) {
		/**分享成功**/
		Logger.warn("share", "onComplete"+action);
		// This is called directly, not through runOnUiThread like the toasts, and no toast is
		// shown on success.
		dialog.finish();
	}

	public final void onError(Platform platform, int action, Throwable throwable) {
		/**分享失败 **/
		Logger.warn("share", "onError"+action);
		throwable.printStackTrace();
		dialog.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(dialog.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
