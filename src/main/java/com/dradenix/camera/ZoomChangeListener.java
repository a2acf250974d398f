/*
 * Applies a zoom bar index straight to the camera: the index is set as the zoom level and the
 * changed parameters are written back.
 */
package com.dradenix.camera;

import android.hardware.Camera;

import com.dradenix.camera.view.OnIndexChangedListener;

/**
 * zoom监听
 */
final class ZoomChangeListener implements OnIndexChangedListener {

	private CaptureImageActivity activity;

	ZoomChangeListener(CaptureImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIndexChanged(int index) {
		// Needs the parameters and the camera to exist; the index is used unchanged, so it must
		// lie within the camera's zoom range.
		Camera.Parameters parameters = activity.getCameraParameters();
		parameters.setZoom(index);
		activity.camera.setParameters(parameters);
	}
}
