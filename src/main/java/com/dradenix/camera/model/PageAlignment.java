/*
 * Two alignment choices; their ordinals run OnBottom 0, then OnTop 1.
 */
package com.dradenix.camera.model;

/*
 * 属性对齐方式
 */
public enum PageAlignment {
	OnBottom,  OnTop
}
