/*
 * Holds the settings that CustomDialogBuilder collects, in package-private fields that the builder
 * writes directly. By default the dialog is cancelable but not cancelled by an outside touch.
 */
package com.dradenix.camera.view;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogParams {
	Context context;
	boolean cancelable = true;
	boolean canceledOnTouchOutside = false;
	CharSequence message;
	CharSequence positiveText;
	DialogInterface.OnClickListener positiveListener;
	CharSequence negativeText;
	DialogInterface.OnClickListener negativeListener;

	public DialogParams(Context context) {
		this.context = context;
	}
}
