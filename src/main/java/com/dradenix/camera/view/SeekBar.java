package com.dradenix.camera.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 将用户拖动的进度通知给OnIndexChangedListener的进度条
 *
 */
public class SeekBar extends android.widget.SeekBar implements android.widget.SeekBar.OnSeekBarChangeListener {

	private OnIndexChangedListener progressListener;

	public SeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnSeekBarChangeListener(this);
	}

	public void setOnProgressChangeListener(OnIndexChangedListener listener) {
		this.progressListener = listener;
	}

	/**
	 * 进度归零并通知监听器
	 */
	public void reset() {
		setProgress(0);
		if (progressListener != null) {
			progressListener.onIndexChanged(0);
		}
	}

	@Override
	public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && progressListener != null) {
			progressListener.onIndexChanged(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
	}
}
