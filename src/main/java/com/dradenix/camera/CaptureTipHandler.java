package com.dradenix.camera;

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
			activity.retryCount++;
			if (activity.retryCount <= 5) {
				activity.retry();
			}
			break;

		case 5:
			if (activity.focusView.isShown()) {
				activity.focusView.setVisibility(View.GONE);
			}
			break;
		case 4: {
			activity.pageHint.setVisibility(View.GONE);
			break;
		}

		case 21:
			activity.refreshButton.setVisibility(View.VISIBLE);
			activity.refreshProgress.setVisibility(View.GONE);
			activity.loadingView.setVisibility(View.GONE);
			if (Gl.getDeviceToken() == null
					|| "".equals(Gl.getDeviceToken())) {
				Toast.makeText(
						activity,
						com.baidu.location.c
								.c(R.string.try_update),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
