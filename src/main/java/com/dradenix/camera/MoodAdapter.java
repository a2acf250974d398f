package com.dradenix.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.WeatherUtils;
import com.dradenix.kn.R;

final class MoodAdapter extends BaseAdapter {

	final MoodListActivity activity;

	MoodAdapter(MoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return WeatherUtils.getLoveQuotes().length;
	}

	@Override
	public final Object getItem(int position) {
		return WeatherUtils.getLoveQuotes()[position];
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout;
		MoodViewHolder viewHolder;
		if (convertView == null) {
			layout = ((RelativeLayout) LayoutInflater.from(this.activity)
					.inflate(R.layout.layout_mood_item, null));
			viewHolder = new MoodViewHolder();
			viewHolder.nameView = (TextView) layout
					.findViewById(R.id.tv_mood_item);
			viewHolder.editButton = ((ImageView) layout
					.findViewById(R.id.iv_mood_eidt));
			layout.setTag(viewHolder);
		} else {
			layout = (RelativeLayout) convertView;
			viewHolder = (MoodViewHolder) layout.getTag();
		}
		viewHolder.nameView.setText(WeatherUtils.getLoveQuotes()[position]);
		viewHolder.editButton.setOnClickListener(new MoodEditClickListener(
				this, position));
		return layout;
	}
}
