/*
 * Passes every touch on its view to the watermark factory's dispatchTouch and returns true, which
 * consumes the event so the view's own touch handling never runs.
 */
package com.dradenix.camera;

import android.view.MotionEvent;
import android.view.View;

import com.dradenix.camera.watermark.WaterMarkFactory;

final class TouchForwardListener implements View.OnTouchListener {

	private WaterMarkFactory touchHelper;

	TouchForwardListener(WaterMarkFactory touchHelper) {
		this.touchHelper = touchHelper;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		touchHelper.dispatchTouch(event);
		return true;
	}
}
