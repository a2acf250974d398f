/*
 * Closes SuggestActivity on any dialog button click, ignoring which button was pressed.
 */
package com.dradenix.camera;

import android.content.DialogInterface;

final class SuggestFinishClickListener implements DialogInterface.OnClickListener {
	private SuggestActivity activity;
	
	SuggestFinishClickListener(SuggestActivity suggestActivity) {
		activity = suggestActivity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
