package com.dradenix.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.View;

import com.baidu.location.c;
import com.dradenix.camera.cache.CameraUtils;
import com.dradenix.camera.cache.log.CrashHandler;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.PrefKeys;

/**
 * 拍照后的回调
 */
final class PictureTakenCallback implements Camera.PictureCallback {

	private CaptureImageActivity activity;

	PictureTakenCallback(CaptureImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		Bitmap rotateBmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		Logger.verbose("data length",
				data.length + "--" + rotateBmp.getWidth() + "--"
						+ rotateBmp.getHeight());
		Matrix mx = new Matrix();
		if (activity.cameraState.isBackCamera()) {
			mx.setRotate(90);
		} else if (c.j("meizu")) {
			mx.setRotate(90);
			mx.postScale(-1, 1);
		} else {
			mx.setRotate(270);
			mx.postScale(-1, 1);
		}
		Bitmap outputBitmap = Bitmap.createBitmap(rotateBmp, 0, 0,
				rotateBmp.getWidth(), rotateBmp.getHeight(), mx, false);
		rotateBmp.recycle();
		activity.previewBitmap = activity.addWaterMark(outputBitmap);
		activity.releaseMemory();
		activity.previewBitmap = activity.getResizedBitmap();
		Logger.debug("CaptureImageActivity", "previewBitmap after snap:"
				+ activity.previewBitmap.getWidth() + "\t" + activity.previewBitmap.getHeight());
		if (activity.preferences.getBoolean(PrefKeys.checkboxCameraAnim, true)) {
			CameraUtils.saveImageAsync(activity.getResizedBitmap(), activity, activity.orientation);
		}
		try {
			activity.stopPreview();
			activity.previewImage.setImageBitmap(activity.previewBitmap);
			activity.previewImage.setVisibility(View.VISIBLE);
			activity.cacheBitmap(activity.previewBitmap);
		} catch (Exception e) {
			CrashHandler.report(e);
		}
	}
}
