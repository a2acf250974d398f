package com.dradenix.camera;

import android.hardware.Camera;

import com.dradenix.camera.view.OnIndexChangeListener;

/**
 * zoom监听
 */
final class ZoomChangeListener implements OnIndexChangeListener {

	private CaptureImageActivity activity;

	ZoomChangeListener(CaptureImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIndexChanged(int index) {
		Camera.Parameters parameters = activity.getCameraParameters();
		parameters.setZoom(index);
		activity.camera.setParameters(parameters);
	}
}
