package com.dradenix.camera;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dradenix.kn.R;

final class RetrievePsdTextWatcher implements TextWatcher {
	private RetrievePsdActivity activity;

	RetrievePsdTextWatcher(RetrievePsdActivity retrievePsdActivity) {
		activity = retrievePsdActivity;
	}

	public final void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.clearButton.setImageResource(R.drawable.error);
		} else {
			activity.clearButton.setVisibility(View.GONE);
		}
		activity.messageView.setTextColor(activity.getResources().getColor(R.color.normal_msg_color));
		activity.messageView.setText(R.string.password_forget_mark);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
