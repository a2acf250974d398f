package com.dradenix.camera;

import android.widget.TextView;

final class LocationViewHolder {
	/**
	 * 名称
	 */
	public TextView nameView;
	/**
	 * 地址
	 */
	public TextView detailView;
}
