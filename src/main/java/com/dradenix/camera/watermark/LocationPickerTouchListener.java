/*
 * Hands every touch on a ComplexWaterMark view to its locationTouchHelper and returns true, so the
 * view consumes the whole gesture.
 */
package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;

//ComplexWaterMark的触摸监听器, 把事件转交给它的分发器
final class LocationPickerTouchListener implements View.OnTouchListener {
	private ComplexWaterMark unit;

	LocationPickerTouchListener(ComplexWaterMark unit) {
		this.unit = unit;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		unit.locationTouchHelper.dispatchTouch(event);
		return true;
	}
}
