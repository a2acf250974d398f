package com.dradenix.camera;

import android.content.DialogInterface;

final class PersonDialogOkListener implements DialogInterface.OnClickListener {

	private PersonActivity activity;

	PersonDialogOkListener(PersonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.saveProfile();
	}

}
