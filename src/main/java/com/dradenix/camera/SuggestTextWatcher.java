/*
 * Shows SuggestActivity's clear button while the watched text is non-empty and hides it otherwise.
 * INVISIBLE keeps the button's layout space, so the row does not shift. Only afterTextChanged
 * acts.
 */
package com.dradenix.camera;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SuggestTextWatcher implements TextWatcher {
	private SuggestActivity activity;
	
	SuggestTextWatcher(SuggestActivity suggestActivity) {
		activity = suggestActivity;
	}
	
	public final void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
