package com.dradenix.camera;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.d;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;

final class LocationActivityListener implements d {
	private LocationActivity locationActivity;

	LocationActivityListener(LocationActivity activity) {
		locationActivity = activity;
	}
	
	@Override
	public final void a(BDLocation location)
	{
		if (location == null) 
			locationActivity.handler.sendEmptyMessage(4);
		else
		{
			int time = location.e();
			if (time == 61 ||time == 161)
			{
				locationActivity.showAddress(location.h());
				locationActivity.latitude = location.c();
				locationActivity.longitude = location.b();
				Gl.setDeviceToken("&cdma_lat="+locationActivity.longitude+"&cdma_lng="+locationActivity.latitude+"&lbsFrom=1");
			    Message message = locationActivity.handler.obtainMessage();
			    message.what = 2;
			    locationActivity.handler.sendMessage(message);
			    Logger.info("location", "longitude -------------  latitude"+locationActivity.latitude +":" + locationActivity.longitude);
			}
		}
	}

	@Override
	public final void b(BDLocation location) {
		try {
			if (location == null || !location.f()) {
				return;
			}
			if(!TextUtils.isEmpty(location.g().toString())){
				Logger.info("poi", location.g().toString());
				locationActivity.cachedAddress = location.g().toString();
				Gl.setImsi(location.g().toString());
				LocationPoiTask poiTask = new LocationPoiTask(locationActivity);
				poiTask.execute(new Void[0]);
			}
		} catch (Exception e) {
			Logger.error("poipoipoipoipoipoi", "onReceivePoi", e);
		}
	} 

}
