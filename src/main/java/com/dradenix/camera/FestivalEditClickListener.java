package com.dradenix.camera;

import android.content.Intent;
import android.view.View;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.constans.Gl;

final class FestivalEditClickListener implements View.OnClickListener {

	private FestivalAdapter adapter;
	private int position;

	FestivalEditClickListener(FestivalAdapter festivalAdapter,
			int festivalPosition) {
		this.adapter = festivalAdapter;
		this.position = festivalPosition;
	}

	@Override
	public final void onClick(View view) {
		Gl.setHolidayText(WeatherUtils.getNewYearWishes()[this.position]);
		// 进入编辑个性化设置
		Intent intent = new Intent();
		intent.putExtra("show_list", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this.adapter.activity, EditMoodActivity.class);
		this.adapter.activity.startActivity(intent);
		this.adapter.activity.finish();
	}

}
