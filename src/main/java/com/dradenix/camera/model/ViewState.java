package com.dradenix.camera.model;

import android.graphics.Rect;

/*
 * 状态存储类
 */
public final class ViewState {
	public ViewState() {
		visible = true;
		locked = false;
		flipped = false;
		muted = false;
		enabled = true;
		active = false;
		paused = false;
		pinned = false;
		lastTimestamp = -1L;
		recording = false;
		saved = false;
	}
	
	public final void setScale(float scale) {
		this.scale = scale;
	}

	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}

	public final void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	// true once more than 2 s have passed since markStartTime()
	public final boolean isCooldownOver() {
		boolean rs = true;
		if (lastTimestamp != -1L) {
			if (System.currentTimeMillis() - lastTimestamp > 2000L)
				lastTimestamp = -1L;
			else
				rs = false;
		}
		return rs;
	}
	
	public final void markStartTime() {
		lastTimestamp = System.currentTimeMillis();
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	public final boolean isPinned() {
		return pinned;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final boolean isActive() {
		return active;
	}

	public final void setSaved(boolean saved) {
		this.saved = saved;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final void setRecording(boolean recording) {
		this.recording = recording;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isSaved() {
		return saved;
	}

	public Rect getBounds() {
		return bounds;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final float getScale() {
		return scale;
	}

	public final void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	public final void setMuted(boolean muted) {
		this.muted = muted;
	}

	public final boolean isRecording() {
		return recording;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final boolean isFlipped() {
		return flipped;
	}

	public final boolean isMuted() {
		return muted;
	}

	private boolean active;
	private boolean enabled;
	private boolean locked;
	private boolean muted;
	private boolean paused;
	private boolean pinned;
	private boolean recording;
	private boolean saved;
	private Rect bounds;
	private float scale;
	private boolean visible;
	private boolean flipped;
	private long lastTimestamp;

}
