/*
 * Builds a static table of nine SolarInfo entries once, when the class loads, and hands out
 * entries by index.
 */
package com.dradenix.camera.model;

/*
 * 池塘注册表
 */
public final class PondRegistry {
	private static SolarInfo[] ponds = null;
	private static int sequence = 1; //序列
	static {
		String info = "share_forcast_type" + sequence + "_Ponds";
		ponds = null;
		new SolarInfoReader();
		ponds = new SolarInfo[9];
		for (int j = 0; j < 9; j++) {
			ponds[j] = new SolarInfo();
		}
	}
	
	/**
	 * Indexes below 0 or from 9 up fall back to entry 0, so getPond(12) returns ponds[0] and never
	 * throws.
	 */
	public static SolarInfo getPond(int index) {
		if (index < 0 || index >= 9) {
			index = 0;
		}
		return ponds[index];
	}
}
