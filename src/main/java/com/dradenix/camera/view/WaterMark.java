/*
 * Hosts a draggable layout inside a centred content layout and interprets touches on itself. A
 * touch that moves more than 20 px on either axis counts as a drag and loses its click. A touch
 * released without such a move is copied and sent as a Message to the Handler given at
 * construction. A long-press runnable, when run, marks the press as long and unclickable. Moving
 * past the threshold, a cancel, or an up removes the runnable at most once and never after it has
 * run. onLayout keeps the drag layout at its current position across relayouts.
 */
package com.dradenix.camera.view;

import com.baidu.location.WeatherUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dradenix.camera.cache.log.Logger;

/**
 * 水印布局<br>
 * 包含可拖动的水印层
 * 
 */
public class WaterMark extends RelativeLayout {

	/**
	 * 水印内容最外层布局
	 */
	public RelativeLayout contentLayout;

	/**
	 * 可拖动布局
	 */
	public DragableLayout dragLayout;

	/**
	 * Receives tap events as messages; only the Context-and-Handler constructor sets it.
	 */
	private Handler eventHandler;

	public WaterMark(Context context, Handler handler) {
		super(context, null);
		contentLayout = new RelativeLayout(context, null);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setLayoutParams(rlp);
		this.addView(contentLayout);

		dragLayout = new DragableLayout(context, null);
		dragLayout.setEnabled(true);
		dragLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentLayout.addView(dragLayout);
		// This constructor's long-press action also dims dragLayout, while the attribute
		// constructor uses a variant that only sets the flags.
		longPressRunnable = new LongPressRunnable(this);
		eventHandler = handler;
	}

	public WaterMark(Context context, AttributeSet attrs) {
		super(context, attrs);
		Logger.e("deprecated", "do not call this method");
		longPressRunnable = new LongPressFlagRunnable(this);
	}

	private Runnable longPressRunnable;
	private int downX = 0;
	private int downY = 0;

	/**
	 * These boxed flags are written by the long-press runnables and reset on each ACTION_DOWN;
	 * onTouchEvent returns longPressed.
	 */
	Boolean longPressed = false;

	Boolean clickable = true;

	// 将可拖动布局设为半透明
	public final void dimLayout() {
		WeatherUtils.setViewAlpha(0.5F, dragLayout);
	}

	/**
	 * 发送点击事件到上级View
	 * 
	 */
	public final void forwardEvent(MotionEvent event) {
		// The event is copied with obtain because the framework recycles the original after
		// dispatch, and the copy stays valid for the handler.
		Message msg = new Message();
		msg.obj = MotionEvent.obtain(event);
		eventHandler.sendMessage(msg);
	}

	/**
	 * Together with longPressCancelled, this ensures the pending long press is removed at most
	 * once per gesture and never after it has run.
	 */
	protected Boolean longPressFired = false;
	private Boolean longPressCancelled = false;

	/**
	 * 设置是否支持滑动分屏
	 * 
	 */
	public final void setPagingEnabled(Boolean pagingEnabled) {
		((CustomViewPager) this.getParent().getParent())
				.setPagingEnabled(pagingEnabled.booleanValue());
	}

	/**
	 * 恢复布局
	 * 
	 */
	public final void restoreLayout() {
		WeatherUtils.setViewAlpha(1F, dragLayout);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The drag layout's bounds are read before super.onLayout, which places it back at its
		// default RelativeLayout position.
		int dragLeft = dragLayout.getLeft();
		int dragTop = dragLayout.getTop();
		int dragWidth = dragLayout.getWidth();
		int dragHeight = dragLayout.getHeight();
		Logger.log("WaterMarkLayout", dragLeft + ":" + dragTop + ":" + dragWidth
				+ ":" + dragHeight);
		super.onLayout(changed, l, t, r, b);
		// 可拖动布局已有尺寸时，保持其原有位置
		if (dragWidth != 0 && dragHeight != 0) {
			// The new measured size is used, so content that grew or shrank stays anchored at its
			// old top-left corner.
			dragLayout.layout(dragLeft, dragTop, dragLeft + dragLayout.getMeasuredWidth(), dragTop
					+ dragLayout.getMeasuredHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The raw action is compared with plain constants, so a second pointer's combined action
		// value matches no case and only the final return runs.
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			// Each new gesture clears the flags, so an earlier long press or drag does not carry
			// over.
			longPressed = false;
			clickable = true;
			Logger.log("WaterMarkLayout", "ACTION_DOWN");
			downX = x;
			downY = y;
			longPressFired = false;
			longPressCancelled = false;
			// Returning true claims the gesture, so the following MOVE, UP and CANCEL events come
			// to this view.
			return true;
		case MotionEvent.ACTION_MOVE: {
			Logger.log("WaterMarkLayout", "ACTION_MOVE");
			// 求被拖动后的位移量
			int ds_x = x - downX;
			int ds_y = y - downY;
			// 判断为拖动事件
			if (Math.abs(ds_x) > 20 || Math.abs(ds_y) > 20) {
				clickable = false;
				// cancel long press runnable
				if (!longPressFired && !longPressCancelled) {
					Logger.log("WaterMarkLayout", "cancel long pressed"
							+ event.getAction());
					removeCallbacks(longPressRunnable);
					longPressCancelled = true;
				}
			}
			// x - ds_x equals the old downX, so displacement is always measured from where the
			// touch began; after a down at x 100, moves to 130 and then 140 give 30 and 40.
			downX = x - ds_x;
			downY = y - ds_y;
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			Logger.log("WaterMarkLayout", "ACTION_CANCEL");
			// cancel long press runnable
			if (!longPressFired && !longPressCancelled) {
				Logger.log("WaterMarkLayout", "cancel long pressed"
						+ event.getAction());
				removeCallbacks(longPressRunnable);
				longPressCancelled = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			Logger.log("WaterMarkLayout", "ACTION_UP" + clickable);
			// cancel long press runnable
			if (!longPressFired && !longPressCancelled) {
				Logger.log("WaterMarkLayout", "cancel long pressed"
						+ event.getAction());
				removeCallbacks(longPressRunnable);
				longPressCancelled = true;
			}
			// clickable is false after any move past the threshold or after a fired long press, so
			// only a still tap forwards the event.
			if (clickable) {
				Logger.log("focus", "ddddddddddddddddd");
				Message msg = new Message();
				msg.obj = MotionEvent.obtain(event);
				eventHandler.sendMessage(msg);
			}
			break;

		}
		Logger.log("longpresscheck", longPressed + "");
		// DOWN already returned true; every other event returns whether a long press has fired
		// during this gesture.
		return longPressed;
	}
}
