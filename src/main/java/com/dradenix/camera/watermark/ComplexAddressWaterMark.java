/*
 * A ComplexWaterMark subtype that adds nothing of its own; the factory builds it for
 * UnitTypeComplexHasAddress.
 */
package com.dradenix.camera.watermark;

import com.dradenix.camera.view.WaterMark;

public final class ComplexAddressWaterMark extends ComplexWaterMark {
	
	public ComplexAddressWaterMark(WaterMarkContext context, int id, WaterMark waterMark) {
		super(context, id, waterMark);
	}
}
