/*
 * Slides a LinearLayout in or out using animation resources. Each call forces a 400 ms duration
 * and attaches a listener that shows the layout at the start and, for slide-out, removes it at the
 * end.
 */
package com.dradenix.camera;

import android.content.Context;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.dradenix.kn.R;

public final class SlideViewAnimator {
	private Context context;
	/**
	 * Package-visible so the two animation listeners can change its visibility.
	 */
	LinearLayout layout;

	public SlideViewAnimator(Context ctx, LinearLayout targetLayout) {
		context = ctx;
		layout = targetLayout;
	}

	static boolean isExternalStorageMounted() {
		// Compares against "mounted", the value of Environment.MEDIA_MOUNTED; any other storage
		// state gives false.
		return Environment.getExternalStorageState().equals("mounted");
	}

	public final void slideIn() {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.camera_temp_translate_in);
		animation.setDuration(400);
		animation.setAnimationListener(new SlideInAnimationListener(this));
		layout.startAnimation(animation);
	}

	public final void slideOut() {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.camera_temp_translate_out);
		animation.setDuration(400);
		animation.setAnimationListener(new SlideOutAnimationListener(this));
		layout.startAnimation(animation);
	}
}
