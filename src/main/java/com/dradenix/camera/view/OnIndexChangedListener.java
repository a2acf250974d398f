package com.dradenix.camera.view;

/**
 * 索引变动监听器
 *
 */
public interface OnIndexChangedListener {

	/**
	 * 触发事件
	 * 
	 * @param index 索引号
	 */
	void onIndexChanged(int index);
}
