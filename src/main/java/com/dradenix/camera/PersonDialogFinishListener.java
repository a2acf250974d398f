package com.dradenix.camera;

import android.content.DialogInterface;

final class PersonDialogFinishListener implements
		DialogInterface.OnClickListener {

	private PersonActivity activity;

	PersonDialogFinishListener(PersonActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
