/*
 * Delivers an update-check result: status 0 with k.c() true also calls c.a, then c.checkFinished
 * runs, and a set c.a listener gets the result.
 */
package com.umeng.a;

import android.os.Handler;
import android.os.Message;

final class g extends Handler {

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if ((0 == message.what) && (k.c())){
			c.a(c.d, ((f) message.obj));
		}
		c.checkFinished();
		if (c.a != null) {
			c.a.a(message.what, ((f) message.obj));
		}
	}
}
