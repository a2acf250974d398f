package com.dradenix.camera;

import android.os.AsyncTask;

import com.dradenix.camera.cache.log.CrashHandler;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.net.SnsApi;

final class ReadSecondLineTask extends AsyncTask {
	ReadSecondLineTask() {
	}

	private static String readSecondLine() {
		String str = null;
		try {
			String requestBody = SnsApi.getInstance().registerDevice();
			str = requestBody.split("\r\n")[1];
		} catch (Exception e) {
			CrashHandler.report(e);
		}
		return str;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return readSecondLine();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Gl.setUserRegisterCode((String) result);
	}

}
