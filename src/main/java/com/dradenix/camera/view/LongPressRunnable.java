/*
 * When a long press completes, flags the WaterMark as long-pressed and not clickable and marks the
 * press as fired so touch handling stops cancelling it. It also dims dragLayout to half opacity.
 */
package com.dradenix.camera.view;

import com.baidu.location.WeatherUtils;

import com.dradenix.camera.cache.log.Logger;

final class LongPressRunnable implements Runnable {

	private WaterMark owner;

	LongPressRunnable(WaterMark waterMark) {
		this.owner = waterMark;
	}

	@Override
	public final void run() {
		owner.longPressed = true;
		owner.clickable = false;
		owner.longPressFired = true;
		Logger.d("longpressed", "clicked");
		WeatherUtils.setViewAlpha(0.5F, owner.dragLayout);
	}
}
