package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;

final class SecondComplexUnitTouchListener implements View.OnTouchListener {
	private ComplexWaterMark unit;

	SecondComplexUnitTouchListener(ComplexWaterMark unit) {
		this.unit = unit;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		unit.weatherLoader.dispatchTouch(event);
		return true;
	}
}
