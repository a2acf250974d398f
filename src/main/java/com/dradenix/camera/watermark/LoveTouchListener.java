/*
 * Marks the love picture as the one touched and clears the other two flags. It then forwards the
 * event to the owner's dispatcher and consumes it.
 */
package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;

final class LoveTouchListener implements View.OnTouchListener {
	private ImageWaterMark unit;

	LoveTouchListener(ImageWaterMark unit) {
		this.unit = unit;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		unit.loveTouched = true;
		unit.newYearTouched = false;
		unit.verseTouched = false;
		unit.touchDispatcher.dispatchTouch(event);
		return true;
	}
}
