package com.dradenix.camera;

import android.view.View;

final class AboutusCloseListener implements View.OnClickListener {

	private AboutusActivity activity;

	AboutusCloseListener(AboutusActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
