package com.dradenix.camera.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dradenix.camera.SlideViewAnimator;

/**
 * 可关闭滑动分屏的ViewPager
 *
 */
public class CustomViewPager extends ViewPager {

	/**
	 * 切换页卡监听器
	 */
	public interface OnSwitchListener {
		void onSwitch();
	}

	private boolean pagingEnabled = true;

	boolean canSwipeNext = true;

	boolean canSwipePrevious = true;

	OnSwitchListener switchListener;

	private SlideViewAnimator slideAnimator;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置是否支持滑动分屏
	 */
	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

	/**
	 * 更换数据后重建页卡
	 */
	public void refresh() {
		if (getAdapter() != null) {
			getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * 开始滑动分屏时收起的水印栏动画器
	 */
	public void setSlideAnimator(SlideViewAnimator slideAnimator) {
		this.slideAnimator = slideAnimator;
	}

	final void showNextPage() {
		setCurrentItem(getCurrentItem() + 1);
	}

	final void showPreviousPage() {
		setCurrentItem(getCurrentItem() - 1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!pagingEnabled) {
			return false;
		}
		boolean dragging = super.onInterceptTouchEvent(event);
		if (dragging && slideAnimator != null) {
			slideAnimator.slideOut();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onTouchEvent(event);
	}
}
