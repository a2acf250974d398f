package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;

final class ForwardTouchListener7 implements View.OnTouchListener {
	ForwardTouchListener7(ComplexWaterMark owner) {
		this.owner = owner;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		owner.weatherLoader.dispatchTouch(event);
		return true;
	}

	private ComplexWaterMark owner;

}
