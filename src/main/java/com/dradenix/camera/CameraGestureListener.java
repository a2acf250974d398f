/*
 * Turns touches on the preview into focus requests: a touch released without moving goes to the
 * activity's static preview-touch handler, and long press, drag and cancel are ignored.
 */
package com.dradenix.camera;

import android.view.MotionEvent;

import com.dradenix.camera.watermark.TouchCallback;

/**
 * 手势触发事件
 */
final class CameraGestureListener implements TouchCallback {

	/**
	 * The activity that receives the focus request.
	 */
	private CaptureImageActivity activity;

	CameraGestureListener(CaptureImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLongPress() {

	}

	@Override
	public final void onDrag(int dx, int dy) {

	}

	/**
	 * 如果手指有移动则不进行对焦
	 */
	@Override
	public final void onTouchUp(boolean isMoved, MotionEvent event) {
		if (!isMoved) {
			CaptureImageActivity.handlePreviewTouch(activity, event);
		}
	}

	@Override
	public final void onTouchCancel() {

	}
}
