package com.dradenix.camera;

import android.view.View;
import android.widget.AdapterView;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.NameValueItem;
import com.umeng.analytics.MobclickAgent;

final class LocationItemClickListener implements AdapterView.OnItemClickListener {

	private LocationActivity activity;

	LocationItemClickListener(LocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.selectedPoi = (NameValueItem) activity.poiList.get(position);
		activity.searchEdit.setText(activity.selectedPoi.getName());
		Gl.setPlaceName(activity.selectedPoi.getName());
		MobclickAgent.onEvent(activity,"locationChanged", "select");
		activity.finish();
	}

}
