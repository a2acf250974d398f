/*
 * Calls step() on the owning FrameAnimator for each message with code 1000 and ignores any other
 * code.
 */
package com.dradenix.camera.view;

import android.os.Handler;
import android.os.Message;

final class AnimatorHandler extends Handler {

	private FrameAnimator owner;

	AnimatorHandler(FrameAnimator animator) {
		this.owner = animator;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1000:
				owner.step();
				break;
		}
	}
}
