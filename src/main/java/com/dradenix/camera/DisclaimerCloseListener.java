package com.dradenix.camera;

import android.view.View;

final class DisclaimerCloseListener implements View.OnClickListener {

	private DisclaimerActivity activity;

	DisclaimerCloseListener(DisclaimerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}

}
