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
		if (!activity.cameraState.isFocusOnly()) {
			activity.cameraState.setCapturing(true);
			activity.camera.takePicture(null, null, activity.pictureCallback);
		} else {
			activity.cameraState.setFocusing(false);
			activity.cameraState.setFocused(true);
		}
	}
}
