package com.dradenix.camera;

import android.content.Intent;
import android.view.View;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.constans.Gl;

final class MoodEditClickListener implements View.OnClickListener {

	private MoodAdapter moodAdapter;
	private int position;

	MoodEditClickListener(MoodAdapter moodAdapter, int moodPosition) {
		this.moodAdapter = moodAdapter;
		this.position = moodPosition;
	}

	@Override
	public final void onClick(View view) {
		Gl.setMoodText(WeatherUtils.getLoveQuotes()[this.position]);
		// 进入编辑个性化设置
		Intent intent = new Intent();
		intent.putExtra("show_list", 2);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this.moodAdapter.activity, EditMoodActivity.class);
		this.moodAdapter.activity.startActivity(intent);
		this.moodAdapter.activity.finish();
	}

}
