/*
 * Turns message codes into launches of the mood list screen: what 1 or 2 starts it with the extra
 * show_list set to that same number, and any other code does nothing.
 */
package com.dradenix.camera.watermark;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dradenix.camera.MoodListActivity;

final class MoodListHandler extends Handler {
	MoodListHandler(ComplexWaterMark owner) {
		this.owner = owner;
	}

	
	@Override
	public final void handleMessage(Message msg) {
		// Codes 1 and 2 are the values the holiday and mood text listeners store in showListType,
		// which TextListCallback sends as the message code.
		switch (msg.what) {
		case 1:	{
			Intent intent = new Intent();
			intent.setClass(owner.context, MoodListActivity.class);
			intent.putExtra("show_list", 1);
			owner.context.startActivity(intent);
			break;
		}
		case 2: {
			Intent intent = new Intent();
			intent.setClass(owner.context, MoodListActivity.class);
			intent.putExtra("show_list", 2);
			owner.context.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	private ComplexWaterMark owner;

}
