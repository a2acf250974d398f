package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;

final class ForwardTouchListener8 implements View.OnTouchListener {
	ForwardTouchListener8(ComplexWaterMark owner) {
		this.owner = owner;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		owner.weatherLoader.dispatchTouch(event);
		return true;
	}

	private ComplexWaterMark owner;

}
