package com.dradenix.camera;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.dradenix.camera.constans.PrefKeys;

/**
 * Commits the new state under checkboxCameraAnim on every toggle, with no later save step.
 */
final class SaveImageSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private SharedPreferences.Editor editor;

	SaveImageSwitchListener(SharedPreferences.Editor prefsEditor) {
		editor = prefsEditor;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean(PrefKeys.checkboxCameraAnim, isChecked).commit();
	}
}
