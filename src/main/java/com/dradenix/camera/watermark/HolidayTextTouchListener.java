/*
 * Sends every touch on a holiday text view to the owner's shared touch helper after setting list
 * type 1 and saving the view's trimmed text through Gl. It always consumes the event.
 */
package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dradenix.camera.constans.Gl;

final class HolidayTextTouchListener implements View.OnTouchListener {
	HolidayTextTouchListener(ComplexWaterMark owner, TextView text) {
		this.owner = owner;
		this.text = text;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		ComplexWaterMark.showListType = 1;
		Gl.setHolidayText(text.getText().toString().trim());
		owner.textTouchHelper.dispatchTouch(event);
		return true;
	}

	private ComplexWaterMark owner;
	private TextView text;
}
