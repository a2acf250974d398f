/*
 * Marks the verse picture as the one touched and clears the other two flags. It then forwards the
 * event to the owner's dispatcher and consumes it.
 */
package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;

final class VerseTouchListener implements View.OnTouchListener {
	private ImageWaterMark unit;

	VerseTouchListener(ImageWaterMark unit) {
		this.unit = unit;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		unit.verseTouched = true;
		unit.loveTouched = false;
		unit.newYearTouched = false;
		unit.touchDispatcher.dispatchTouch(event);
		return true;
	}
}
