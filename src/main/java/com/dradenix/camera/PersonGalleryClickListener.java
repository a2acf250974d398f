package com.dradenix.camera;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dradenix.camera.cache.log.Logger;
import com.dradenix.kn.R;

final class PersonGalleryClickListener implements View.OnClickListener {

	private PersonActivity activity;

	PersonGalleryClickListener(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction("android.intent.action.GET_CONTENT");
			this.activity.startActivityForResult(intent, 1);
			this.activity.pictureDialog.dismiss();
		} catch (Exception e) {
			Toast.makeText(this.activity, R.string.no_local_pic_back,
					Toast.LENGTH_SHORT).show();
			Logger.error("PersonActivity", e.toString(), e);
		}
	}

}
