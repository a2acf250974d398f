package com.dradenix.camera;

import android.os.Handler;
import android.os.Message;

final class LocationHandler extends Handler {
	private LocationActivity activity;
	
	LocationHandler(LocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 4 :
				activity.showEmptyState();
				break;
			case 2 :
				activity.refreshLocation();
				break;
			case 61 :
				activity.refreshPoiList();
				break;
		}
	}

}
