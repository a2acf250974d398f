/*
 * Base class for one draggable watermark page. It inflates the page layout, uses the WaterMark's
 * dragLayout as the movable container and sends the container's touches through ViewTouchListener.
 * applyBounds sets the content size and display scale, and initBounds supplies bounds when none
 * exist. computeMovedRect, applyScale and keepInBounds place the container inside bounds through
 * clampToBounds. captureBitmap draws the container into a bitmap at unscaled size.
 */
package com.dradenix.camera.watermark;

import com.baidu.location.WeatherUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradenix.camera.view.WaterMark;

public abstract class WaterMarkView {
	protected WaterMark waterMark;
	protected View view;
	protected Context context;
	/**
	 * Display scale set by applyBounds; it stays 0 until applyBounds gets a non-empty rect.
	 */
	private float scale;
	/**
	 * Last scale below 1 passed to applyBounds; it starts at 1.
	 */
	private float baseScale = 1.0F;

	protected RelativeLayout container;

	protected int viewId;

	/**
	 * The area the container must stay inside. It is null until initBounds or applyBounds runs,
	 * and every positioning method reads it.
	 */
	protected Rect bounds = null;

	public WaterMarkView(WaterMarkContext markContext,
			int layoutId, WaterMark waterMark) {
		this.context = markContext.getContext();
		this.view = View.inflate(this.context, layoutId, null);
		this.viewId = layoutId;
		this.waterMark = waterMark;
		this.container = waterMark.dragLayout;
		this.container.setOnTouchListener(new ViewTouchListener(this));
		// On API 11 and later, a layout-change listener is also added; earlier versions return
		// before that step.
		if (Build.VERSION.SDK_INT < 11)
			return;
		this.container.addOnLayoutChangeListener(new PivotLayoutListener(this));
	}

	/**
	 * Moves the rect, keeping the container's current size, so that it lies inside bounds. With
	 * bounds 0 to 100, width 30 and left 90, right 120 becomes 100 and left becomes 70. Right and
	 * bottom are checked before left and top, so a container larger than bounds ends up aligned to
	 * the left or top edge.
	 */
	private Rect clampToBounds(Rect rect) {
		int left = rect.left;
		int top = rect.top;
		int right = rect.right;
		int bottom = rect.bottom;
		if (right > this.bounds.right) {
			right = this.bounds.right;
			left = right - this.container.getWidth();
		}
		if (bottom > this.bounds.bottom) {
			bottom = this.bounds.bottom;
			top = bottom - this.container.getHeight();
		}
		if (left < this.bounds.left) {
			left = this.bounds.left;
			right = left + this.container.getWidth();
		}
		if (top < this.bounds.top) {
			top = this.bounds.top;
			bottom = top + this.container.getHeight();
		}
		return new Rect(left, top, right, bottom);
	}

	// left edge of the container's content once scaled
	private int computeLeft() {
		int left;
		// If there is free space, the width lost to scaling, (1 - scale) * width, is split in
		// proportion to where the container sits within that space. Width 100, scale 0.8, space
		// 400 and left 200 give 200 + 20 * 200 / 400 = 210. With no free space, the shift is half
		// the lost width, as for a view scaled about its centre.
		if (this.bounds.width() - this.container.getWidth() > 0)
			left = (int) (this.container.getLeft() + (1.0F - this.scale)
					* this.container.getWidth() * this.container.getLeft()
					/ (this.bounds.width() - this.container.getWidth()));
		else
			left = (int) (this.container.getLeft() + (1.0F - this.scale)
					* this.container.getWidth() / 2.0F);
		return left;
	}

	// top edge of the container's content once scaled
	private int computeTop() {
		int top;
		// The same rule as computeLeft, applied vertically.
		if (this.bounds.height() - this.container.getHeight() > 0)
			top = (int) (this.container.getTop() + (1.0F - this.scale)
					* this.container.getHeight() * this.container.getTop()
					/ (this.bounds.height() - this.container.getHeight()));
		else
			top = (int) (this.container.getTop() + (1.0F - this.scale)
					* this.container.getHeight() / 2.0F);
		return top;
	}

	/**
	 * dx and dy are added to the visible scaled position rather than getLeft and getTop. The
	 * unscaled size is then kept and the result is clamped.
	 */
	protected final Rect computeMovedRect(int dx, int dy) {
		int left = computeLeft() + dx;
		int top = computeTop() + dy;
		int right = left + this.container.getWidth();
		int bottom = top + this.container.getHeight();
		return clampToBounds(new Rect(left, top, right, bottom));
	}

	/**
	 * The layout resource id as a decimal string.
	 */
	public final String getViewId() {
		return "" + this.viewId;
	}

	/**
	 * Recomputes the position from the current one with x and y swapped. When bounds are wider
	 * than tall, the values are multiplied by factor; otherwise they are divided by baseScale. In
	 * the wide case, left 40, top 10 and factor 2 give left 20 and top 80.
	 */
	public final void applyScale(float factor) {
		Rect current = new Rect();
		current.left = this.container.getLeft();
		current.top = this.container.getTop();
		current.right = this.container.getRight();
		current.bottom = this.container.getBottom();
		Rect target = new Rect();
		if (this.bounds.width() > this.bounds.height()) {
			target.top = ((int) (current.left * factor));
			target.left = ((int) (current.top * factor));
		} else {
			target.top = ((int) (current.left / this.baseScale));
			target.left = ((int) (current.top / this.baseScale));
		}
		target.right = (target.left + this.container.getWidth());
		target.bottom = (target.top + this.container.getHeight());
		Rect clamped = clampToBounds(target);
		this.container.layout(clamped.left, clamped.top, clamped.right, clamped.bottom);
	}

	/**
	 * A rect with positive width and height resizes the content layout, applies the scale to the
	 * container on API 11 and later, and resets bounds to that size at the origin. An empty rect
	 * changes none of these, but any scale below 1 still updates baseScale.
	 */
	public final void applyBounds(Rect rect, float scale) {
		if ((rect.width() > 0) && (rect.height() > 0)) {
			this.scale = scale;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.waterMark.contentLayout.getLayoutParams();
			layoutParams.width = rect.width();
			layoutParams.height = rect.height();
			this.waterMark.contentLayout.setLayoutParams(layoutParams);
			if (Build.VERSION.SDK_INT >= 11) {
				this.container.setScaleX(scale);
				this.container.setScaleY(scale);
			}
			this.bounds = new Rect(0, 0, layoutParams.width, layoutParams.height);
			this.waterMark.requestLayout();
		}
		if (scale < 1.0F)
			this.baseScale = scale;
	}

	public final View getView() {
		return this.view;
	}

	/**
	 * Hook the pager runs after initBounds each time the page is created; it does nothing here.
	 */
	public void onLoad() {
	}

	/**
	 * Lays the container out again at its current place, clamped into bounds.
	 */
	public final void keepInBounds() {
		Rect current = new Rect();
		current.left = this.container.getLeft();
		current.top = this.container.getTop();
		current.right = this.container.getRight();
		current.bottom = this.container.getBottom();
		Rect clamped = clampToBounds(current);
		this.container.layout(clamped.left, clamped.top, clamped.right, clamped.bottom);
	}

	/**
	 * The output size is bounds divided by scale, so 540 by 960 bounds at 0.5 give a 1080 by 1920
	 * bitmap. The container image is drawn at its scaled left and top, also divided by scale.
	 */
	public final Bitmap captureBitmap() {
		Bitmap containerBitmap = WeatherUtils.viewToBitmap(this.container);
		Bitmap result = Bitmap.createBitmap((int) (this.bounds.width() / this.scale),
				(int) (this.bounds.height() / this.scale), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(containerBitmap, computeLeft() / this.scale, computeTop() / this.scale, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return result;
	}

	/**
	 * Only the first call sets bounds, and applyBounds can replace them later. If the content
	 * layout has no size yet, bounds take the container's parent frame as reported by getLeft and
	 * the related getters; otherwise they take the content layout's size at the origin.
	 */
	public void initBounds() {
		if (this.bounds == null) {
			if ((this.waterMark.contentLayout.getWidth() <= 0) || (this.waterMark.contentLayout.getHeight() <= 0)) {
				View parent = (View) this.container.getParent();
				this.bounds = new Rect(parent.getLeft(), parent.getTop(), parent.getRight(), parent.getBottom());
				return;
			}
			this.bounds = new Rect(0, 0, this.waterMark.contentLayout.getWidth(), this.waterMark.contentLayout.getHeight());
		}
	}
}
