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
                if (activity.loadingView.isShown()) {
                    activity.loadingView.setVisibility(View.GONE);
                }
                if (activity.refreshProgress.isShown()) {
                    activity.refreshProgress.setVisibility(View.GONE);
                    activity.refreshButton.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 1: {
                activity.loadingView.setVisibility(View.GONE);
                if (activity.refreshProgress.isShown()) {
                    activity.refreshProgress.setVisibility(View.GONE);
                    activity.refreshButton.setVisibility(View.VISIBLE);
                }
                if (Gl.getCaptureCallback() == null) {
                    Toast.makeText(activity, "获取数据失败，请刷新!", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 2: {
                // 获取坐标成功
                if (!TextUtils.isEmpty(activity.locationName)) {
                    new WeatherTask(activity, activity.loadingView, activity.refreshProgress, activity.refreshButton).execute();
                    activity.locationClient.stop();
                } else {
                    Toast.makeText(activity, "定位失败", Toast.LENGTH_SHORT).show();
                    activity.loadingView.setVisibility(View.GONE);
                }
            }
            break;
        }
    }
}
