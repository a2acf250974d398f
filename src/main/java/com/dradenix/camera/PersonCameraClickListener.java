package com.dradenix.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.dradenix.camera.cache.log.Logger;

import java.io.File;

final class PersonCameraClickListener implements
		android.view.View.OnClickListener {

	private PersonActivity activity;

	PersonCameraClickListener(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			if (StorageHelper.hasSdCard())
				intent.putExtra("output", Uri.fromFile(new File(Environment
						.getExternalStorageDirectory() + "/mojiCamera/",
						"faceImage.jpg")));
			activity.startActivityForResult(intent, 2);
			activity.pictureDialog.dismiss();
		} catch (Exception e) {
			Logger.error("PersonActivity", e.toString(), e);
		}
	}

}
