/*
 * Stores the tapped share word and closes ShareWordActivity. The word comes from weatherWords when
 * the weather flag is set, otherwise from solarTermWords when the solar term flag is set.
 */
package com.dradenix.camera;

import android.view.View;
import android.widget.AdapterView;

import com.dradenix.camera.constans.Gl;

final class ShareWordItemClickListener implements AdapterView.OnItemClickListener {
    private ShareWordActivity activity;

    ShareWordItemClickListener(ShareWordActivity shareWordActivity) {
    	activity = shareWordActivity;
    }
	public final void onItemClick(AdapterView parent, View view, int index,
			long id) {
		// Weather wins when both flags are set; with neither, the tap does nothing and the
		// activity stays open.
		if (Gl.getViewState().isWeatherSet()) {
			Gl.setShareWord(activity.weatherWords[index]);
			activity.finish();
		} else if (Gl.getViewState().isSolarTermMark()) {
			Gl.setShareWord(activity.solarTermWords[index]);
			activity.finish();
		}
	}
}
