package com.dradenix.camera.view;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogParams {
	Context context;
	boolean cancelable = true;
	boolean canceledOnTouchOutside = false;
	CharSequence title;
	CharSequence message;
	DialogInterface.OnClickListener positiveListener;
	CharSequence negativeText;
	DialogInterface.OnClickListener negativeListener;

	public DialogParams(Context context) {
		this.context = context;
	}
}
