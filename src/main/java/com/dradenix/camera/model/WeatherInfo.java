package com.dradenix.camera.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个城市的天气 (parseWeatherXml 的结果, 水印读它)
 */
public final class WeatherInfo {
	public String cityId;
	public String cityName;
	/** 地点名默认值 */
	public String address;
	public String temperature;
	public String highTemperature;
	public String lowTemperature;
	/** 天气代码 0-36 */
	public String weatherType;
	/** 天气文字 */
	public String weather;
	public String description;
	/** "yyyy-MM-dd   HH:mm" */
	public String updateTime;
	public String sunrise;
	public String sunset;
	/**
	 * pm and the lists are final and created with the object, so they are never null. Callers fill
	 * them instead of replacing them.
	 */
	public final PmInfo pm = new PmInfo();
	public final List<Forecast> forecasts = new ArrayList<Forecast>();
	public final List<Forecast> hourForecasts = new ArrayList<Forecast>();
	/** name = 最高温, value = 最低温 */
	public final NameValueInfo temperatureRange = new NameValueInfo();
}
