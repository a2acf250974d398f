/*
 * Holds mutable camera-screen flags for preview, grid, focus, camera facing and picture-taking,
 * plus bounds, a scale and a timestamp for a two-second cooldown. The constructor sets every
 * flag's starting value, while bounds and scale stay null and 0 until set. markStartTime stamps
 * the current time. isCooldownOver then reports whether more than 2000 ms have passed and clears
 * the stamp once they have.
 */
package com.dradenix.camera.model;

import android.graphics.Rect;

/*
 * 状态存储类
 */
public final class ViewState {
	/**
	 * Preview shown and back camera start true and every other flag starts false. The value -1
	 * means no cooldown is running.
	 */
	public ViewState() {
		previewShown = true;
		previewing = false;
		gridShown = false;
		focusing = false;
		backCamera = true;
		weatherSet = false;
		solarTermMark = false;
		holidaySet = false;
		lastTimestamp = -1L;
		takingPicture = false;
		focusOnly = false;
	}
	
	public final void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Keeps the caller's Rect reference, so later changes the caller makes to it show through
	 * getBounds.
	 */
	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}

	public final void setHolidaySet(boolean holidaySet) {
		this.holidaySet = holidaySet;
	}

	// true once more than 2 s have passed since markStartTime()
	public final boolean isCooldownOver() {
		boolean rs = true;
		// With no stamp (-1) the result is true at once, without reading the clock.
		if (lastTimestamp != -1L) {
			// Example: stamped at 1000, a check at 2500 gives false and one at 3001 gives true.
			// Exactly 2000 ms still counts as not over. Resetting to -1 lets later calls return
			// true straight away.
			if (System.currentTimeMillis() - lastTimestamp > 2000L)
				lastTimestamp = -1L;
			else
				rs = false;
		}
		return rs;
	}
	
	/**
	 * Starts or restarts the cooldown; calling it again during a cooldown moves the end later.
	 */
	public final void markStartTime() {
		lastTimestamp = System.currentTimeMillis();
	}

	public final void setWeatherSet(boolean weatherSet) {
		this.weatherSet = weatherSet;
	}

	public final void setSolarTermMark(boolean solarTermMark) {
		this.solarTermMark = solarTermMark;
	}

	public final boolean isHolidaySet() {
		return holidaySet;
	}

	public void setPreviewShown(boolean previewShown) {
		this.previewShown = previewShown;
	}

	public final boolean isWeatherSet() {
		return weatherSet;
	}

	public final void setFocusOnly(boolean focusOnly) {
		this.focusOnly = focusOnly;
	}

	public final boolean isSolarTermMark() {
		return solarTermMark;
	}

	public final void setTakingPicture(boolean takingPicture) {
		this.takingPicture = takingPicture;
	}

	public final boolean isPreviewShown() {
		return previewShown;
	}

	public final void setBackCamera(boolean backCamera) {
		this.backCamera = backCamera;
	}

	public boolean isFocusOnly() {
		return focusOnly;
	}

	public Rect getBounds() {
		return bounds;
	}

	public final void setPreviewing(boolean previewing) {
		this.previewing = previewing;
	}

	public final float getScale() {
		return scale;
	}

	public final void setGridShown(boolean gridShown) {
		this.gridShown = gridShown;
	}

	public final void setFocusing(boolean focusing) {
		this.focusing = focusing;
	}

	public final boolean isTakingPicture() {
		return takingPicture;
	}

	public final boolean isBackCamera() {
		return backCamera;
	}

	public final boolean isPreviewing() {
		return previewing;
	}

	public final boolean isGridShown() {
		return gridShown;
	}

	public final boolean isFocusing() {
		return focusing;
	}

	private boolean weatherSet;
	private boolean backCamera;
	private boolean previewing;
	private boolean focusing;
	private boolean solarTermMark;
	private boolean holidaySet;
	private boolean takingPicture;
	private boolean focusOnly;
	private Rect bounds;
	private float scale;
	private boolean previewShown;
	private boolean gridShown;
	/**
	 * Either -1, meaning no cooldown is pending, or the millisecond time of the last
	 * markStartTime.
	 */
	private long lastTimestamp;

}
