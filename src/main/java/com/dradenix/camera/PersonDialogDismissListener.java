package com.dradenix.camera;

import android.view.View;

final class PersonDialogDismissListener implements View.OnClickListener {

	private PersonActivity activity;

	PersonDialogDismissListener(PersonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.pictureDialog.dismiss();
	}

}
