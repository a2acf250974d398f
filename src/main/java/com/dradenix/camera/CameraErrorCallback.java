/*
 * Passes every camera error to the activity's handleCameraError, whatever its code; the error code
 * and the camera are not inspected.
 */
package com.dradenix.camera;

import android.hardware.Camera;

final class CameraErrorCallback implements Camera.ErrorCallback {

	private CaptureImageActivity activity;

	CameraErrorCallback(CaptureImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(int error, Camera camera) {
		activity.handleCameraError();
	}
}
