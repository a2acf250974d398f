package com.dradenix.camera.model;

/*
 * 枚举值
 */
public enum WeatherViewType {
	TEMP_VIEW,  WEATHER_VIEW
}
