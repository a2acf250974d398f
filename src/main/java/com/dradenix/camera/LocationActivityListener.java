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
			int time = location.getLocType();
			if (time == 61 ||time == 161)
			{
				locationActivity.showAddress(location.getAddrStr());
				locationActivity.latitude = location.getLongitude();
				locationActivity.longitude = location.getLatitude();
				Gl.setLocationQuery("&cdma_lat="+locationActivity.longitude+"&cdma_lng="+locationActivity.latitude+"&lbsFrom=1");
			    Message message = locationActivity.handler.obtainMessage();
			    message.what = 2;
			    locationActivity.handler.sendMessage(message);
			    Logger.info("location", "longitude -------------  latitude"+locationActivity.latitude +":" + locationActivity.longitude);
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
				locationActivity.cachedAddress = location.getPoi().toString();
				Gl.setPoi(location.getPoi().toString());
				LocationPoiTask poiTask = new LocationPoiTask(locationActivity);
				poiTask.execute(new Void[0]);
			}
		} catch (Exception e) {
			Logger.error("poipoipoipoipoipoi", "onReceivePoi", e);
		}
	} 

}
