package com.dradenix.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可拖动的水印层，由水印的触摸回调移动，位置由WaterMark.onLayout保持
 *
 */
public class DragableLayout extends RelativeLayout {

	public DragableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
