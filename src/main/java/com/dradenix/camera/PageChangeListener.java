/*
 * Keeps the watermark pager and its dot indicator in step with the selected page. On each
 * selection it keeps the new watermark in bounds and resets the zoom bar if it is shown. Going
 * forward onto the last page slides the indicator out, and going back onto the first slides it in.
 * It then moves the highlighted dot and records the page on the activity.
 */
package com.dradenix.camera;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradenix.camera.watermark.WaterMarkView;
import com.dradenix.kn.R;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	private CaptureImageActivity activity;
	/**
	 * The last selected page, starting at 0; it gives the scroll direction and the dot to clear.
	 */
	private int pageIndex;

	PageChangeListener(CaptureImageActivity activity) {
		this.activity = activity;
		pageIndex = 0;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int curPage) {
		WaterMarkView wm = (WaterMarkView) activity.waterMarks.get(curPage);
		wm.keepInBounds();
		if (activity.zoomLayout.isShown()) {
			activity.zoomSeekBar.reset();
		}
		if (!activity.dotContainer.isShown()) {
			activity.dotContainer.setVisibility(View.VISIBLE);
		}
		
		if (curPage > pageIndex) { // 由左向右
			// Example with four dots: moving from page 2 to 3 slides the indicator out, and moving
			// from 1 to 0 slides it back in.
			if (curPage == activity.dotViews.size() - 1) { // 如果是最后一个页卡，隐藏掉指示栏
				activity.slideAnimator.slideOut();
			}
		} else if (pageIndex > curPage) { // 由右向左
			if (curPage == 0) { // 如果切换到第一页，显示指示栏
				activity.slideAnimator.slideIn();
			}
		}
		activity.dotViews.get(pageIndex).setBackgroundResource(
				R.drawable.c_dote_normnal);
		activity.dotViews.get(curPage)
				.setBackgroundResource(R.drawable.c_dote_current);
		pageIndex = curPage;

		activity.currentIndex = curPage;
	}
}
