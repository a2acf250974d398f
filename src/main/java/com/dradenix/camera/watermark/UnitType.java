/*
 * Kinds of watermark unit; WaterMarkFactory.createUnit maps each kind to the class it builds.
 */
package com.dradenix.camera.watermark;

public enum UnitType {
	/**
	 * 普通的样式的WaterMarkView编号
	 */
	UnitTypeImage,
	
	/**
	 * 二十四节气的编号
	 */
	UnitTypeImageSolar,
	
	/**
	 * 比较复杂的WaterMarkView编号
	 */
	UnitTypeComplex,
	
	/**
	 * 签名的编号
	 */
	UnitTypeSpecial,
	
	/**
	 * 带地址的编号
	 */
	UnitTypeComplexHasAddress;
}
