/*
 * Gesture callback shared by the holiday and mood texts. A long press dims the watermark and
 * blocks paging, a drag moves the container, and release or cancel restores both.
 */
package com.dradenix.camera.watermark;

import android.graphics.Rect;
import android.view.MotionEvent;

final class TextListCallback implements TouchCallback {
	TextListCallback(ComplexWaterMark owner) {
		this.owner = owner;
	}

	@Override
	public final void onLongPress() {
		owner.waterMark.dimLayout();
		owner.waterMark.setPagingEnabled(Boolean.valueOf(false));
		
	}

	@Override
	public final void onDrag(int dx, int dy) {
		Rect rect = owner.computeMovedRect(dx, dy);
		owner.container.layout(rect.left, rect.top, rect.right, rect.bottom);
		
	}

	@Override
	public final void onTouchUp(boolean longPressed, MotionEvent event) {
		owner.waterMark.restoreLayout();
		owner.waterMark.setPagingEnabled(Boolean.valueOf(true));
		// A tap with no long press sends showListType to the owner's handler as the message code;
		// the touched text's listener set it just before the gesture.
		if (!longPressed) {
			owner.uiHandler.sendEmptyMessage(ComplexWaterMark.showListType);
		}
	}

	@Override
	public final void onTouchCancel() {
		owner.waterMark.restoreLayout();
		owner.waterMark.setPagingEnabled(Boolean.valueOf(true));
		
	}


	private ComplexWaterMark owner;

}
