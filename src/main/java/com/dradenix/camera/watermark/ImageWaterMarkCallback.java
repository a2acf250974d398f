/*
 * Turns touch gestures on an ImageWaterMark into effects. A long press dims the layout and stops
 * paging, and a drag moves the container. A release or cancel undoes the dim and turns paging back
 * on. A release without a long press also advances frameIndex and runs the setup method for
 * whichever picture flag is set.
 */
package com.dradenix.camera.watermark;

import android.graphics.Rect;
import android.view.MotionEvent;

//处理一般图片水印WaterMarkView的触摸事件回调, 被ImageWaterMark使用
final class ImageWaterMarkCallback implements TouchCallback{
	private ImageWaterMark owner;
	
	ImageWaterMarkCallback(ImageWaterMark owner) {
		this.owner = owner;
	}
	
	// 长按时使布局变暗并禁止翻页
	@Override
	public final void onLongPress() {
		owner.waterMark.dimLayout();
		owner.waterMark.setPagingEnabled(Boolean.valueOf(false));
	}
	
	//水印被拖动的时候的效果, 也就是顶层容器被移动的效果
	@Override
	public final void onDrag(int offsetX, int offsetY) {
		final Rect rect = owner.computeMovedRect(offsetX, offsetY);
		owner.container.layout(rect.left, rect.top, rect.right, rect.bottom);
	}

	@Override
	public final void onTouchUp(boolean longPressed,  MotionEvent event) {
		owner.waterMark.restoreLayout();
		owner.waterMark.setPagingEnabled(Boolean.valueOf(true));
		
		// A plain tap moves to the next picture; if no flag is set, only frameIndex changes.
		if(!longPressed) {
			// 自动切换到下一张图片
			owner.frameIndex ++;
			if(owner.loveTouched) {
				owner.setupLoveView();
			} else if(owner.newYearTouched) {
				owner.setupNewYearView();
			} else if(owner.verseTouched) {
				owner.setupVerseView();
			}
		}
	}
	
	@Override
	public final void onTouchCancel() {
		owner.waterMark.restoreLayout();
		owner.waterMark.setPagingEnabled(Boolean.valueOf(true));
	}
}
