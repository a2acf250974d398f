/*
 * Updates the location and weather UI of the capture activity on the handler's thread, according
 * to the message code. Code 0 hides the loading layout and swaps the updating text back to the
 * update button. Code 1 does the same and warns when Gl holds no weather info. Code 2 is sent by
 * LocationReceiver after a fix; it starts a weather request or reports that locating failed.
 */
package com.dradenix.camera;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.net.WeatherTask;

final class CaptureStatusHandler extends Handler {
	private CaptureImageActivity activity;

	CaptureStatusHandler(CaptureImageActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                if (activity.loadingLayout.isShown()) {
                    activity.loadingLayout.setVisibility(View.GONE);
                }
                if (activity.updatingText.isShown()) {
                    activity.updatingText.setVisibility(View.GONE);
                    activity.updateButton.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 1: {
                activity.loadingLayout.setVisibility(View.GONE);
                if (activity.updatingText.isShown()) {
                    activity.updatingText.setVisibility(View.GONE);
                    activity.updateButton.setVisibility(View.VISIBLE);
                }
                // The toast appears only when Gl holds no weather info at all.
                if (Gl.getWeatherInfo() == null) {
                    Toast.makeText(activity, "获取数据失败，请刷新!", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 2: {
                // 获取坐标成功
                if (!TextUtils.isEmpty(activity.locationName)) {
                    new WeatherTask(activity, activity.loadingLayout, activity.updatingText, activity.updateButton).execute();
                    activity.locationClient.stop();
                    activity.refreshLocation();
                } else {
                    Toast.makeText(activity, "定位失败", Toast.LENGTH_SHORT).show();
                    activity.loadingLayout.setVisibility(View.GONE);
                }
            }
            break;
        }
    }
}
