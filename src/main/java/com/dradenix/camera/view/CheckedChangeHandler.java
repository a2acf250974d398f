/*
 * Applies a checked state sent as a message to a SwitchButton and notifies its listener when the
 * state really changes. A what of 1 means checked; any other value means unchecked.
 */
package com.dradenix.camera.view;

import android.os.Handler;
import android.os.Message;

final class CheckedChangeHandler extends Handler {

	private SwitchButton switchButton;

	CheckedChangeHandler(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	@Override
	public final void handleMessage(Message msg) {
		boolean isChecked = msg.what == 1;
		// A message that repeats the current state is ignored, so duplicates fire no callback.
		if (switchButton.checked != isChecked) {
			switchButton.checked = isChecked;
			// 防止在回调中再次触发
			if (switchButton.broadcasting) {
				return;
			}
			// The flag stays set while the listener and afterCheckedChanged run, so a change
			// applied during them updates checked without a nested callback.
			switchButton.broadcasting = true;
			if (switchButton.onCheckedChangeListener != null) {
				switchButton.onCheckedChangeListener.onCheckedChanged(switchButton, switchButton.checked);
			}
			SwitchButton.afterCheckedChanged();
			switchButton.broadcasting = false;
		}
		super.handleMessage(msg);
	}
}
