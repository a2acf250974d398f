/*
 * Decides what follows an autofocus pass: either it starts the capture and marks the view state as
 * taking a picture, or it ends a focus-only pass and returns to previewing.
 */
package com.dradenix.camera;

import android.hardware.Camera;

/**
 * 拍照时的聚焦事件
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {
	private CaptureImageActivity activity;

	AutoFocusCallback(CaptureImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		// The success flag is not read, so the branch taken depends only on whether this pass was
		// focus-only.
		if (!activity.viewState.isFocusOnly()) {
			activity.viewState.setTakingPicture(true);
			activity.camera.takePicture(null, null, activity.pictureCallback);
		} else {
			activity.viewState.setFocusing(false);
			activity.viewState.setPreviewing(true);
		}
	}
}
