/*
 * Handles retries and timed hides for the capture activity by message code. Code 0 retries
 * statistics reporting, 4 hides the dot container, 5 hides the focus view, and 21 restores the
 * update button and warns when no location query is set.
 */
package com.dradenix.camera;

import com.baidu.location.WeatherUtils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dradenix.camera.constans.Gl;
import com.dradenix.kn.R;

final class CaptureTipHandler extends Handler {

	private CaptureImageActivity activity;

	CaptureTipHandler(CaptureImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The counter is not reset in this handler, so it allows at most five reporting
			// retries; later messages only increment it.
			activity.statRetryCount++;
			if (activity.statRetryCount <= 5) {
				activity.reportStatistics();
			}
			break;

		case 5:
			if (activity.focusView.isShown()) {
				activity.focusView.setVisibility(View.GONE);
			}
			break;
		case 4: {
			activity.dotContainer.setVisibility(View.GONE);
			break;
		}

		case 21:
			activity.updateButton.setVisibility(View.VISIBLE);
			activity.updatingText.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.GONE);
			// A null query and an empty query both count as missing.
			if (Gl.getLocationQuery() == null
					|| "".equals(Gl.getLocationQuery())) {
				Toast.makeText(
						activity,
						WeatherUtils
								.getStringResource(R.string.try_update),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
