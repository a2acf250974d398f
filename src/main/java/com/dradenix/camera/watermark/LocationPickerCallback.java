/*
 * Handles gestures on a draggable watermark element. A long press dims the watermark and stops
 * paging, and a drag lays the container out at a rectangle the owner computes. Release or cancel
 * restores the layout and paging. A plain tap with no long press opens the location screen when
 * the network is up and a point of interest is known; otherwise it shows a toast.
 */
package com.dradenix.camera.watermark;

import com.baidu.location.WeatherUtils;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.Toast;

import com.dradenix.camera.LocationActivity;
import com.dradenix.camera.cache.NetworkUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.kn.R;

/*
 * 城市选择回调
 */
final class LocationPickerCallback implements TouchCallback {
	LocationPickerCallback(ComplexWaterMark owner) {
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
		if (!longPressed) {
			if (NetworkUtil.isNetworkAvailable(owner.context)) {//有网络
				// Null and empty both count as having no point of interest, so the screen opens
				// only when the value is non-empty.
				if (Gl.getPoi()==null||"".equals(Gl.getPoi())) {
					Toast.makeText(owner.context, WeatherUtils.getStringResource(R.string.empty_poi), Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent();
					intent.setClass(owner.context, LocationActivity.class);
					owner.context.startActivity(intent);
				}
			}else {
				Toast.makeText(owner.context, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final void onTouchCancel() {
		owner.waterMark.restoreLayout();
		owner.waterMark.setPagingEnabled(Boolean.valueOf(true));
		
	}


	private ComplexWaterMark owner;

}
