/*
 * Mutable daily forecast record; the weather id defaults to -1 and the high temperature to 100.
 */
package com.dradenix.camera.model;

public final class Forecast {
	public int highWeatherId = -1;
	public int dayOfWeek;
	public int highTemp = 100;
}
