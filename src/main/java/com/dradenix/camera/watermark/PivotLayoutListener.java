/*
 * On each layout change, sets the container's scale pivot in proportion to where it sits inside
 * the owner's bounds.
 */
package com.dradenix.camera.watermark;

import android.view.View;

final class PivotLayoutListener implements View.OnLayoutChangeListener {
	PivotLayoutListener(WaterMarkView owner) {
		this.owner = owner;
	}

	public final void onLayoutChange(View view, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		int deltaWidth = owner.bounds.width() - owner.container.getWidth();
		int deltaHeight = owner.bounds.height() - owner.container.getHeight();
		// Example: bounds 1000 wide, container 200 and left 400 give pivotX 400/800*200 = 100.
		// When the container is at least as wide as the bounds, the pivot is its centre.
		if (deltaWidth > 0)
			owner.container.setPivotX((float) left / deltaWidth
					* owner.container.getWidth());
		else
			owner.container.setPivotX(owner.container.getWidth() / 2);
		if (deltaHeight > 0)
			owner.container.setPivotY((float) top / deltaHeight
					* owner.container.getHeight());
		else
			owner.container.setPivotY(owner.container.getHeight() / 2);
	}

	private WaterMarkView owner;
}
