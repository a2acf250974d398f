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
		if (Gl.getCameraConfig().isActive()) {
			Gl.setThirdPartyToken(activity.weatherWords[index]);
			activity.finish();
		} else if (Gl.getCameraConfig().isPaused()) {
			Gl.setThirdPartyToken(activity.solarTermWords[index]);
			activity.finish();
		}
	}
}
