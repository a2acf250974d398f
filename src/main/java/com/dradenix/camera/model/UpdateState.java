/*
 * Lists six update states; their ordinals follow declaration order, ST_NEED_BE_UPDATE first.
 */
package com.dradenix.camera.model;

/*
 * 枚举值
 */
public enum UpdateState {
	ST_NEED_BE_UPDATE,  //需要升级
	ST_SET_NONE_DATA,  //设置无数据
	ST_OK,
	ST_NOSET,
	ST_INIT,
	ST_UPDATING;
}
