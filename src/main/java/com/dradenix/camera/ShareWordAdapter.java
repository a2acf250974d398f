/*
 * Feeds ShareWordActivity's weatherWords array to a list, one text row per word, reading the array
 * on every call.
 */
package com.dradenix.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenix.kn.R;

final class ShareWordAdapter extends BaseAdapter {
	private ShareWordActivity activity;

	ShareWordAdapter(ShareWordActivity shareWordActivity) {
		activity = shareWordActivity;
	}

	public final int getCount() {
		return activity.weatherWords.length;
	}

	public final Object getItem(final int position) {
		return activity.weatherWords[position];
	}

	public final long getItemId(final int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View view  = convertView;
		ShareWordViewHolder viewHolder;
		// A new row is inflated only when no recycled view is given. Its TextView is cached in a
		// ShareWordViewHolder tag, and recycled rows read it back instead of searching the layout
		// again.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.layout_shareword_item, null);
			viewHolder = new ShareWordViewHolder();
			viewHolder.textView = (TextView) view.findViewById(R.id.tv_shareword_item);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ShareWordViewHolder) view.getTag();	
		}
		viewHolder.textView.setText(activity.weatherWords[position]);
		return view;
	}
	
}
