/*
 * Turns the compressed image bytes from the camera into the bitmap shown after capture. It rotates
 * the image, mirroring it for the front camera, crops it to the screen and releases the camera. It
 * then saves a copy in the background if the preference allows and shows the result in the
 * activity's picture view.
 */
package com.dradenix.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.View;

import com.baidu.location.WeatherUtils;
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
		Matrix matrix = new Matrix();
		// Back camera images are rotated 90 degrees. Front camera images are flipped horizontally
		// as well, and rotated 90 degrees when WeatherUtils.isBrandPrefix("meizu") holds and 270
		// otherwise.
		if (activity.viewState.isBackCamera()) {
			matrix.setRotate(90);
		} else if (WeatherUtils.isBrandPrefix("meizu")) {
			matrix.setRotate(90);
			matrix.postScale(-1, 1);
		} else {
			matrix.setRotate(270);
			matrix.postScale(-1, 1);
		}
		Bitmap outputBitmap = Bitmap.createBitmap(rotateBmp, 0, 0,
				rotateBmp.getWidth(), rotateBmp.getHeight(), matrix, false);
		// The decoded bitmap is recycled once the rotated copy exists, so only the copy stays in
		// use.
		rotateBmp.recycle();
		activity.currentBitmap = CaptureImageActivity.cropToScreen(activity, outputBitmap);
		activity.releaseCamera();
		activity.currentBitmap = activity.getCroppedBitmap();
		Logger.debug("CaptureImageActivity", "previewBitmap after snap:"
				+ activity.currentBitmap.getWidth() + "\t" + activity.currentBitmap.getHeight());
		// The checkboxCameraAnim preference, true by default, decides whether the cropped bitmap
		// is saved together with the current orientation.
		if (activity.userPrefs.getBoolean(PrefKeys.checkboxCameraAnim, true)) {
			CameraUtils.saveImageAsync(activity.getCroppedBitmap(), activity, activity.orientation);
		}
		// UI failures are reported, not thrown, so the camera has already been released even if
		// showing the picture fails.
		try {
			activity.resetCaptureUi();
			activity.picShowView.setImageBitmap(activity.currentBitmap);
			activity.picShowView.setVisibility(View.VISIBLE);
			activity.fitBitmapToScreen(activity.currentBitmap);
		} catch (Exception e) {
			CrashHandler.report(e);
		}
	}
}
