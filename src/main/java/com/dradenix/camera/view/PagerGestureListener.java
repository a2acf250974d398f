/*
 * Turns horizontal flings on a CustomViewPager into page changes and notifies the pager's switch
 * listener before each move.
 */
package com.dradenix.camera.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PagerGestureListener extends GestureDetector.SimpleOnGestureListener {

	private CustomViewPager pager;

	PagerGestureListener(CustomViewPager viewPager) {
		this.pager = viewPager;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A leftward fling of more than 120 px at a horizontal speed above 200 px/s goes to the
		// next page; for example, x going from 400 to 250 moves 150 px.
		if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
			if (pager.canSwipeNext) {
				pager.switchListener.onSwitch();
				pager.showNextPage();
			}
		} else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
			if (pager.canSwipePrevious) {
				pager.switchListener.onSwitch();
				pager.showPreviousPage();
			}
		}
		// Returning false means the fling is never reported as consumed.
		return false;
	}
}
