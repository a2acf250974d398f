/*
 * Turns raw touch events into long-press, drag, release and cancel calls on a TouchCallback. Touch
 * down schedules message 2 on LongPressHandler for the platform long-press timeout. Release,
 * cancel, or a move of more than 20 pixels removes it. Drag offsets are reported only after the
 * long press has fired.
 */
package com.dradenix.camera.watermark;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TouchDispatcher {
	/**
	 * Static, so all dispatchers share it; LongPressHandler sets it and each touch down clears it.
	 */
	static boolean longPressed;
	private final Handler longPressHandler = new LongPressHandler(this);
	TouchCallback callback;
	private int downX = 0;
	private int downY = 0;

	public TouchDispatcher(TouchCallback callback) {
		this.callback = callback;
	}

	public final void dispatchTouch(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			longPressed = false;
			this.downX = x;
			this.downY = y;
			// The timeout is counted from the event's down time, so it starts when the finger
			// lands.
			this.longPressHandler.sendEmptyMessageAtTime(2,
					event.getDownTime() + ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_UP:
			this.longPressHandler.removeMessages(2);
			this.callback.onTouchUp(longPressed, event);
			break;
		case MotionEvent.ACTION_MOVE: {
			int dx = x - this.downX;
			int dy = y - this.downY;
			// moving too far cancels the pending long press
			if ((Math.abs(dx) > 20) || (Math.abs(dy) > 20))
				this.longPressHandler.removeMessages(2);

			if ((dx != 0) || (dy != 0))
				if (longPressed)
					this.callback.onDrag(dx, dy);
			// This assigns x - dx, which equals the old downX, so dx and dy stay offsets from the
			// touch-down point throughout the move.
			this.downX = (x - dx);
			this.downY = (y - dy);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			this.longPressHandler.removeMessages(2);
			this.callback.onTouchCancel();
			break;
		default:
			break;
		}
	}
}
