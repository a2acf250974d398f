/*
 * Base class for handler-driven animations. Subclasses post message 1000, AnimatorHandler calls
 * step(), and step() can call updatePosition to advance position by velocity over the real time
 * since the last update.
 */
package com.dradenix.camera.view;

import android.os.Handler;
import android.os.SystemClock;

/**
 * 按一定频率更改某值的动画器
 *
 */
public abstract class FrameAnimator {

	/**
	 * 是否正在进行动画
	 */
	protected boolean running = false;

	/**
	 * 下一帧启动时间
	 */
	protected long nextFrameTime;

	/**
	 * 执行一帧动画
	 */
	protected abstract void step();

	protected final Handler handler = new AnimatorHandler(this);

	/**
	 * 最后一次更新位置值的时间
	 */
	protected long lastTime;

	/**
	 * 当前位置值
	 */
	protected float position;

	/**
	 * 当前速率
	 */
	protected float velocity;

	/**
	 * 负责更新位置值的公式，在子类覆写step方法的时候可以使用此方法
	 */
	protected final void updatePosition() {
		final long nowTime = SystemClock.uptimeMillis();
		final float secondsElapsed = (nowTime - lastTime) / 1000.0F;
		// The acceleration terms are multiplied by 0, so motion is linear: 400 units/s over 16 ms
		// adds 6.4 to position.
		position = position + velocity * secondsElapsed + 0.0F * secondsElapsed * secondsElapsed;
		velocity = velocity + 0.0F * secondsElapsed;
		lastTime = nowTime;
	}
}
