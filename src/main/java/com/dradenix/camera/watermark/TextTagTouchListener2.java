package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dradenix.camera.constans.Gl;

final class TextTagTouchListener2 implements View.OnTouchListener {
	TextTagTouchListener2(ComplexWaterMark owner, TextView text) {
		this.owner = owner;
		this.text = text;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		ComplexWaterMark.counter = 1;
		Gl.setHolidayText(text.getText().toString().trim());
		owner.pmLoader.dispatchTouch(event);
		return true;
	}

	private ComplexWaterMark owner;
	private TextView text;
}
