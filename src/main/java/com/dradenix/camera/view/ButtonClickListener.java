/*
 * Turns a click on a dialog's button view into a DialogInterface click that carries the dialog and
 * the button's index, then dismisses the dialog.
 */
package com.dradenix.camera.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * 按钮点击监听器<br>
 * 按钮点击后触发父窗口点击事件，并隐藏父窗口
 * 
 */
final class ButtonClickListener implements View.OnClickListener {
	private DialogInterface.OnClickListener listener;
	private CustomDialog dialog;
	private int index;

	ButtonClickListener(CustomDialog dialog,
			DialogInterface.OnClickListener clickListener, int buttonIndex) {
		this.dialog = dialog;
		this.listener = clickListener;
		this.index = buttonIndex;
	}

	@Override
	public final void onClick(View v) {
		// The index is the zero-based order in which CustomDialog.addButton added this button, not
		// a DialogInterface.BUTTON_* constant.
		listener.onClick(dialog, index);
		// 隐藏对话框
		dialog.dismiss();
	}
}
