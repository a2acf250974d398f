package com.dradenix.camera;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.constans.Gl;

final class MoodListItemClickListener implements AdapterView.OnItemClickListener {

	private MoodListActivity activity;

	MoodListItemClickListener(MoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		final String title = this.activity.titleText.getText().toString()
				.trim();
		if ("\u5fc3\u60c5\u6587\u5b57".equals(title)) {
			Gl.setMoodText(WeatherUtils.getLoveQuotes()[position]);
			this.activity.finish();
		} else if ("\u8282\u65e5\u6587\u5b57".equals(title)) {
			Gl.setHolidayText(WeatherUtils.getNewYearWishes()[position]);
			this.activity.finish();
		}
		return;
	}

}
