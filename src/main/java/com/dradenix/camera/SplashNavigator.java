/*
 * Leaves the splash screen for GuideActivity when Gl.isFirstRun() is true and for
 * CaptureImageActivity otherwise. The splash is finished in both cases, so back does not return to
 * it.
 */
package com.dradenix.camera;

import android.content.Intent;

import com.dradenix.camera.constans.Gl;

final class SplashNavigator implements Runnable {
	private SplashActivity activity;
	
	SplashNavigator(SplashActivity splashActivity) {
		activity = splashActivity;
	}
	
	public final void run() {
		if (Gl.isFirstRun()) {
			activity.startActivity(new Intent(activity, GuideActivity.class));
			activity.finish();
		} else {
			activity.startActivity(new Intent(activity, CaptureImageActivity.class));
			activity.finish();
		}
	}
}
