package com.dradenix.camera;

import android.text.Editable;
import android.text.TextWatcher;

final class PersonNameWatcher implements TextWatcher {

	private PersonActivity activity;

	PersonNameWatcher(PersonActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		activity.setSubmitEnabled(true);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
