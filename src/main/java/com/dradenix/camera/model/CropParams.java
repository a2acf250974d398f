package com.dradenix.camera.model;

public final class CropParams {
	public int angle = -1;
	public int x;
	public int quality = 100;
}
