package com.dradenix.camera;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationCallback;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;

final class LocationActivityListener implements LocationCallback {
	private LocationActivity locationActivity;

	LocationActivityListener(LocationActivity activity) {
		locationActivity = activity;
	}
	
	@Override
	public final void onReceiveLocation(BDLocation location)
	{
		if (location == null) 
			locationActivity.handler.sendEmptyMessage(4);
		else
		{
			int locType = location.getLocType();
			if (locType == 61 ||locType == 161)
			{
				locationActivity.showAddress(location.getAddrStr());
				locationActivity.longitude = location.getLongitude();
				locationActivity.latitude = location.getLatitude();
				Gl.setLocationQuery("&cdma_lat="+locationActivity.latitude+"&cdma_lng="+locationActivity.longitude+"&lbsFrom=1");
			    Message message = locationActivity.handler.obtainMessage();
			    message.what = 2;
			    locationActivity.handler.sendMessage(message);
			    Logger.info("location", "longitude -------------  latitude"+locationActivity.longitude +":" + locationActivity.latitude);
			}
		}
	}

	@Override
	public final void onReceivePoi(BDLocation location) {
		try {
			if (location == null || !location.hasPoi()) {
				return;
			}
			if(!TextUtils.isEmpty(location.getPoi().toString())){
				Logger.info("poi", location.getPoi().toString());
				locationActivity.poiJson = location.getPoi().toString();
				Gl.setPoi(location.getPoi().toString());
				LocationPoiTask poiTask = new LocationPoiTask(locationActivity);
				poiTask.execute(new Void[0]);
			}
		} catch (Exception e) {
			Logger.error("poipoipoipoipoipoi", "onReceivePoi", e);
		}
	} 

}
