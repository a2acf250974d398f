package com.dradenix.camera;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.dradenix.camera.constans.PrefKeys;

final class PrefCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private SharedPreferences.Editor editor;

	PrefCheckedListener(SharedPreferences.Editor prefsEditor) {
		editor = prefsEditor;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean(PrefKeys.checkboxCameraAnim, isChecked).commit();
	}
}
