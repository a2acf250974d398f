package com.dradenix.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenix.camera.model.NameValueItem;
import com.dradenix.kn.R;

final class LocationAdapter extends BaseAdapter {

	private LocationActivity activity;

	LocationAdapter(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.poiList.size();
	}

	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		LocationViewHolder holder = null;
		if (convertView == null) {
			view = LayoutInflater.from(activity)
					.inflate(R.layout.layout_location_item, null);
			holder = new LocationViewHolder();
			holder.nameView = (TextView) view
					.findViewById(R.id.location_name_tv);
			holder.detailView = (TextView) view
					.findViewById(R.id.location_detail_tv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (LocationViewHolder) view.getTag();
		}

		NameValueItem item = (NameValueItem) activity.poiList.get(position);
		holder.nameView.setText(item.getName());
		holder.detailView.setText(item.getValue());

		return view;
	}
}
