package com.dradenix.camera;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.NameValueItem;

import org.json.JSONArray;
import org.json.JSONObject;

final class LocationPoiTask extends AsyncTask<Object, Object, Object> {
	private LocationActivity activity;
	
	LocationPoiTask(LocationActivity activity) {
		this.activity = activity;
	}
	
	private Void loadPoiList() {
		// 获取POI数据
		if (Gl.getPoi() != null) { 
			parsePois(Gl.getPoi());
		} else {
			parsePois(this.activity.poiJson);
		}
		return null;
	}
	
	private void parsePois(String jsonData) {
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				JSONArray jsonArray = jsonObject.getJSONArray("p");
				for (int i = 0; i < jsonArray.length(); i++) {
					NameValueItem item = new NameValueItem();
					JSONObject object = (JSONObject) jsonArray.get(i);
					item.setName(object.getString("name"));
					object.getString("y");
					object.getString("x");
					item.setValue(object.getString("addr"));
					this.activity.poiList.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected final Void doInBackground(Object[] params) {
		return loadPoiList();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
        activity.progressLayout.setVisibility(View.GONE);
		Message msg = activity.handler.obtainMessage();
		msg.what = 61;
		activity.handler.sendMessage(msg);
	}

}
