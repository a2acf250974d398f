package com.dradenix.camera.cache;

import android.os.Handler;
import android.os.Looper;

/**
 * 类似 AsyncTask: doInBackground 在后台线程, onPreExecute/onPostExecute 在主线程
 */
public abstract class BackgroundTask {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected void onPreExecute() {
	}

	protected abstract Object doInBackground();

	protected void onPostExecute(Object result) {
	}

	public final void executeTask(Void... params) {
		onPreExecute();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object result = doInBackground();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
					}
				});
			}
		}).start();
	}
}
