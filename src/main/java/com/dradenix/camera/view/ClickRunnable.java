/*
 * Wraps a SwitchButton's performClick in a Runnable so the click can run as a queued task.
 */
package com.dradenix.camera.view;

final class ClickRunnable implements Runnable {

	private SwitchButton button;

	ClickRunnable(SwitchButton button) {
		this.button = button;
	}

	@Override
	public final void run() {
		button.performClick();
	}
}
