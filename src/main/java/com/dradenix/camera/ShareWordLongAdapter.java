/*
 * Lists ShareWordActivity's solarTermWords as text rows, recycling rows through a
 * ShareWordViewHolder tag as ShareWordAdapter does. Long words are shortened for display only;
 * getItem still returns the full word.
 */
package com.dradenix.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradenix.kn.R;

final class ShareWordLongAdapter extends BaseAdapter {
	private ShareWordActivity activity;

	ShareWordLongAdapter(ShareWordActivity shareWordActivity) {
		activity = shareWordActivity;
	}

	public final int getCount() {
		return activity.solarTermWords.length;
	}

	public final Object getItem(final int position) {
		return activity.solarTermWords[position];
	}

	public final long getItemId(final int position) {
		return 0;
	}

	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		ShareWordViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.layout_shareword_item, null);
			viewHolder = new ShareWordViewHolder();
			viewHolder.textView = (TextView) view.findViewById(R.id.tv_shareword_item);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ShareWordViewHolder) view.getTag();	
		}
		// Words of 65 or more characters become their first 62 plus an ellipsis, so at most 65
		// characters are shown: a 100-character word shows characters 0 to 61 then "...", while a
		// 64-character word is shown whole.
		if (activity.solarTermWords[position].length() >= 65) {
			String shortWord = activity.solarTermWords[position].substring(0, 62);
			viewHolder.textView.setText(shortWord + "...");
		} else {
			viewHolder.textView.setText(activity.solarTermWords[position]);
		}
		return view;
	}
	
}
