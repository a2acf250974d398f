package com.umeng.a;

import android.content.Context;

import com.umeng.common.Log;

final class d implements Runnable {

	private Context a;

	public d(Context context) {
		this.a = context;
	}

	@Override
	public final void run() {
		try {
			j updateRequest = new j(this.a);
			f updateInfo = updateRequest.b();
			if (updateInfo == null) {
				c.access$800(3, null);

			} else if (!updateInfo.a) {//whether has a new version
				c.access$800(1, updateInfo);

			} else {
				c.access$800(0, updateInfo);
			}
		} catch (Exception e) {
			c.access$800(1, null);
			Log.a("update",  "request update error", e);
		} catch(Error e) {
			Log.a("update",  "request update error"+e.getMessage());
		}
	}
}
