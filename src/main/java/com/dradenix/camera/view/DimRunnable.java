package com.dradenix.camera.view;

import com.dradenix.camera.cache.log.Logger;

final class DimRunnable implements Runnable {

	private WaterMark owner;

	DimRunnable(WaterMark waterMark) {
		this.owner = waterMark;
	}

	@Override
	public final void run() {
		owner.longPressed = true;
		owner.clickable = false;
		owner.longPressFired = true;
		Logger.d("longpressed", "clicked");
	}
}
