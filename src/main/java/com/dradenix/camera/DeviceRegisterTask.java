/*
 * Registers the device through SnsApi on a background thread and stores the second line of the
 * response in Gl as the user register code.
 */
package com.dradenix.camera;

import android.os.AsyncTask;

import com.dradenix.camera.cache.log.CrashHandler;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.net.SnsApi;

final class DeviceRegisterTask extends AsyncTask {
	DeviceRegisterTask() {
	}

	private static String readRegisterCode() {
		String registerCode = null;
		try {
			String response = SnsApi.getInstance().registerDevice();
			// Any failure, including a response with fewer than two lines, is reported and leaves
			// the code null, and onPostExecute stores that null.
			registerCode = response.split("\r\n")[1];
		} catch (Exception e) {
			CrashHandler.report(e);
		}
		return registerCode;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return readRegisterCode();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Gl.setUserRegisterCode((String) result);
	}

}
