/*
 * Shows the focus view and passes the touch event carried in the message to the activity's
 * preview-touch handler, so focus can be started through the message queue.
 */
package com.dradenix.camera;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

final class FocusMessageHandler extends Handler {

	private CaptureImageActivity activity;
	
	FocusMessageHandler(CaptureImageActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.focusView.setVisibility(View.VISIBLE);
		// The sender must put a MotionEvent in obj; any other type fails the cast.
		MotionEvent event = (MotionEvent) msg.obj;
		CaptureImageActivity.handlePreviewTouch(activity, event);
	}
}
