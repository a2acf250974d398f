/*
 * Receives Baidu location results and shares them with the capture activity. A usable fix stores
 * the address and coordinates on the activity, writes them into the camera parameters, builds Gl's
 * location query string, and sends message 2 to the status handler. Point-of-interest results are
 * stored in Gl as text.
 */
package com.dradenix.camera;

import android.hardware.Camera;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationCallback;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;

final class LocationReceiver implements LocationCallback {

	private CaptureImageActivity activity;

	LocationReceiver(CaptureImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Only location types 61 and 161 are accepted; any other type, and a null location, are
		// dropped without notice.
		if (location != null
				&& (location.getLocType() == 61 || location.getLocType() == 161)) {
			activity.locationName = location.getAddrStr();
			activity.longitude = location.getLongitude();
			activity.latitude = location.getLatitude();
			Camera.Parameters param = activity.getCameraParameters();
			// 直接修改摄像头参数，传入经纬度
			if (activity.camera != null && param != null) {
				param.setGpsLongitude(activity.longitude);
				param.setGpsLatitude(activity.latitude);
			}
			// For example, latitude 30.5 and longitude 114.3 give
			// "&cdma_lat=30.5&cdma_lng=114.3&lbsFrom=1".
			Gl.setLocationQuery("&cdma_lat=" + activity.latitude + "&cdma_lng="
					+ activity.longitude + "&lbsFrom=1");
			Message msg = activity.statusHandler.obtainMessage();
			msg.what = 2;
			activity.statusHandler.sendMessage(msg);
			Logger.verbose("locationlocationlocation", "longitude -------------  latitude"
					+ activity.longitude + ":" + activity.latitude);
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		// Any exception while reading the point of interest is logged and dropped, and the stored
		// value stays as it was.
		try {
			if (location != null) {
				if (location.hasPoi()
						&& !TextUtils.isEmpty(location
								.getPoi().toString())) {
					Logger.debug(
							"poipoipoipoipoipoi",
							location.getPoi().toString());
					Gl.setPoi(location
							.getPoi().toString());
				}
			}
		} catch (Exception ex) {
			Logger.debug(
					"poipoipoipoipoipoi",
					"onReceivePoi", ex);
		}
	}

}
