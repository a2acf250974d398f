/*
 * Moves a SwitchButton's thumb toward on or off at a constant speed, one frame about every 16 ms
 * through the inherited handler. startAnimation seeds the position from the button and schedules
 * the first frame. Each step moves the thumb, redraws, and stops and commits the checked state at
 * either end; otherwise it schedules the next frame.
 */
package com.dradenix.camera.view;

import android.os.SystemClock;

final class SwitchAnimator extends FrameAnimator {

	private SwitchButton switchButton;

	SwitchAnimator(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	@Override
	protected final void step() {
		if (running) {
			updatePosition();
			if (position >= switchButton.onPosition) {
				running = false;
				position = switchButton.onPosition;
				switchButton.setCheckedState(true);
			} else if (position <= switchButton.offPosition) {
				running = false;
				position = switchButton.offPosition + 2;
				switchButton.setCheckedState(false);
			} else {
				// Frames are timed from the planned schedule, not from now, so a late frame does
				// not push back later ones.
				nextFrameTime += 16L;
				handler.sendMessageAtTime(handler.obtainMessage(1000), nextFrameTime);
			}
			switchButton.buttonPosition = position;
			switchButton.realPosition = switchButton.getRealPosition(switchButton.buttonPosition);
			switchButton.invalidate();
		}
	}

	public final void startAnimation(boolean on) {
		long now = SystemClock.uptimeMillis();
		lastTime = now;
		velocity = on ? 400 : -400;
		position = switchButton.buttonPosition;
		nextFrameTime = now + 16L;
		running = true;
		// Pending frames are dropped first, so a restarted animation never runs two frame chains
		// at once.
		handler.removeMessages(1000);
		handler.sendMessageAtTime(handler.obtainMessage(1000), nextFrameTime);
	}
}
