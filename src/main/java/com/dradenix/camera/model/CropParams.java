package com.dradenix.camera.model;

public final class CropParams {
	public int highWeatherId = -1;
	public int dayOfWeek;
	public int highTemp = 100;
}
