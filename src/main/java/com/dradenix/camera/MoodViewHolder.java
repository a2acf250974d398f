package com.dradenix.camera;

import android.widget.ImageView;
import android.widget.TextView;

final class MoodViewHolder {
	/**
	 * 名称
	 */
	public TextView nameView;
	/** 编辑按钮 */
	public ImageView editButton;
}
