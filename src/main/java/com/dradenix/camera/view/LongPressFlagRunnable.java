/*
 * When run, marks the owning WaterMark as long-pressed and no longer clickable, and records that
 * the press fired. It leaves the drag layout's alpha unchanged.
 */
package com.dradenix.camera.view;

import com.dradenix.camera.cache.log.Logger;

final class LongPressFlagRunnable implements Runnable {

	private WaterMark owner;

	LongPressFlagRunnable(WaterMark waterMark) {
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
