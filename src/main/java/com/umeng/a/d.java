/*
 * Runs one update request j and posts a status through c.postResult using the codes of callback e:
 * 3 when the request returned nothing, 1 when the returned flag a is false or an exception occurs,
 * and 0 when it is true.
 */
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
				c.postResult(3, null);

			} else if (!updateInfo.a) {//whether has a new version
				c.postResult(1, updateInfo);

			} else {
				c.postResult(0, updateInfo);
			}
		} catch (Exception e) {
			c.postResult(1, null);
			Log.a("update",  "request update error", e);
		} catch(Error e) {
			Log.a("update",  "request update error"+e.getMessage());
		}
	}
}
