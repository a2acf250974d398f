/*
 * Supplies the Android context used to inflate watermark layouts, and a mark list.
 */
package com.dradenix.camera.watermark;

import android.content.Context;

import java.util.ArrayList;

public interface WaterMarkContext {

	public ArrayList getMarkList();

	public Context getContext();
}
