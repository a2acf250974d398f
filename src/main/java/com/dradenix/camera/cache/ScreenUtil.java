package com.dradenix.camera.cache;

import java.util.Date;

import android.content.Context;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.constans.Gl;
import com.dradenix.kn.R;

public final class ScreenUtil {
	private ScreenUtil() {
	}

	public static int getScreenWidth() {
		return Gl.getAppContext().getResources().getDisplayMetrics().widthPixels;
	}

	/** 当前时间是否在日出 (HH:mm) 与日落之间; 缺少数据时按白天 */
	public static boolean isDaytime(String sunrise, String sunset) {
		Date rise = sunrise == null ? null : WeatherUtils.parseTodayDateTime(sunrise);
		Date set = sunset == null ? null : WeatherUtils.parseTodayDateTime(sunset);
		if (rise == null || set == null)
			return true;
		Date now = new Date();
		return now.after(rise) && now.before(set);
	}

	/** 天气代码对应的图标 (w_android_style_N, 夜间用 30 以上的代码) */
	public static int getWeatherIconRes(int weatherId, boolean isDay) {
		int[][] dayNight = {{0, 30}, {1, 31}, {3, 33}, {13, 34}, {18, 32}, {20, 36}};
		int code = weatherId == 11 ? 10 : weatherId;
		for (int[] pair : dayNight) {
			if (code == pair[0] || code == pair[1])
				code = isDay ? pair[0] : pair[1];
		}
		Context context = Gl.getAppContext();
		int id = context.getResources().getIdentifier("w_android_style_" + code, "drawable", context.getPackageName());
		return id != 0 ? id : R.drawable.w_android_style_na;
	}
}
