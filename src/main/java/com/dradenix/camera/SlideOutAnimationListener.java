/*
 * Keeps the animator's layout visible while a slide-out runs and sets it to GONE when it ends, so
 * the hidden view also stops taking up layout space.
 */
package com.dradenix.camera;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutAnimationListener implements Animation.AnimationListener {
	private SlideViewAnimator owner;

	SlideOutAnimationListener(SlideViewAnimator animator) {
		owner = animator;
	}

	public final void onAnimationEnd(Animation animation) {
		owner.layout.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
		owner.layout.setVisibility(View.VISIBLE);
	}
}
