/*
 * Makes the animator's layout visible as soon as a slide-in starts, so the view is shown for the
 * whole animation; the end state is left as it is.
 */
package com.dradenix.camera;

import android.view.View;
import android.view.animation.Animation;

final class SlideInAnimationListener implements Animation.AnimationListener {
	private SlideViewAnimator owner;

	SlideInAnimationListener(SlideViewAnimator animator) {
		owner = animator;
	}

	public final void onAnimationEnd(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
		owner.layout.setVisibility(View.VISIBLE);
	}
}
