package com.dradenix.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 滑动开关按钮，点击或拖动按钮切换状态
 *
 */
public class SwitchButton extends CheckBox {

	boolean checked;

	boolean broadcasting;

	CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

	/**
	 * 按钮中心在开、关时的位置，当前位置，以及按钮左边缘的绘制位置
	 */
	float onPosition, offPosition, buttonPosition, realPosition;

	private float width, height, downX, downPosition;

	private Handler checkedHandler;

	private SwitchAnimator animator;

	private Runnable clickRunnable;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		width = 52 * density;
		height = 30 * density;
		offPosition = height / 2;
		onPosition = width - height / 2;
		buttonPosition = checked ? onPosition : offPosition;
		realPosition = getRealPosition(buttonPosition);
		checkedHandler = new CheckedChangeHandler(this);
		animator = new SwitchAnimator(this);
		clickRunnable = new ClickRunnable(this);
	}

	static void afterCheckedChanged() {
	}

	/**
	 * 动画结束后设置状态并通知监听器
	 */
	final void setCheckedState(boolean checked) {
		checkedHandler.sendEmptyMessage(checked ? 1 : 0);
	}

	/**
	 * 按钮中心位置换算为按钮左边缘位置
	 */
	final float getRealPosition(float position) {
		return position - height / 2;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			buttonPosition = checked ? onPosition : offPosition;
			realPosition = getRealPosition(buttonPosition);
			invalidate();
			if (broadcasting) {
				return;
			}
			broadcasting = true;
			if (onCheckedChangeListener != null) {
				onCheckedChangeListener.onCheckedChanged(this, checked);
			}
			broadcasting = false;
		}
	}

	@Override
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	@Override
	public boolean performClick() {
		animator.startAnimation(!checked);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downPosition = buttonPosition;
			break;
		case MotionEvent.ACTION_MOVE:
			buttonPosition = Math.max(offPosition, Math.min(onPosition, downPosition + x - downX));
			realPosition = getRealPosition(buttonPosition);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(x - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				post(clickRunnable);
			} else {
				animator.startAnimation(buttonPosition > (onPosition + offPosition) / 2);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension((int) width, (int) height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float on = (buttonPosition - offPosition) / (onPosition - offPosition);
		paint.setColor(on > 0.5F ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
		canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2, height / 2, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(realPosition + height / 2, height / 2, height / 2 - 2, paint);
	}
}
