/*
 * Runs on the main thread after a successful share: it shows a success toast, dismisses
 * ShareActivity's progress dialog, then calls finishShare, matching the cancel and error paths.
 */
package com.dradenix.camera;

import android.widget.Toast;

final class ShareSuccessRunnable implements Runnable{
	private ShareActivityListener listener;

	ShareSuccessRunnable(final ShareActivityListener shareActivityListener) {
		listener = shareActivityListener;
	}

	public final void run() {
		Toast.makeText(listener.activity, "分享成功", Toast.LENGTH_SHORT).show();
		listener.activity.progressDialog.dismiss();
		listener.activity.finishShare();
	}

}
