// Stand-in for the Umeng download client (outside SDK, not served): downloads a URL to <folder>/<name>.apk on a thread, reporting on the main thread.
package com.umeng.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a {

	private static final int STARTED = -1;
	private static final int COMPLETE = -2;

	private final String name;
	private final String folder;
	private final String url;
	private final l listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String tag;
	private String appKey;

	public a(Context context, String name, String folder, String url, l listener) {
		this.name = name;
		this.folder = folder;
		this.url = url;
		this.listener = listener;
	}

	/** A tag sent with the request (header X-Umeng-Tag). */
	public void a(String tag) {
		this.tag = tag;
	}

	/** The app key sent with the request (header X-Umeng-Appkey). */
	public void b(String appKey) {
		this.appKey = appKey;
	}

	/** Starts the download. */
	public void a() {
		report(STARTED);
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	private void download() {
		File dir = new File(folder);
		File target = new File(dir, name + ".apk");
		HttpURLConnection connection = null;
		try {
			dir.mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			if (tag != null) {
				connection.setRequestProperty("X-Umeng-Tag", tag);
			}
			if (appKey != null) {
				connection.setRequestProperty("X-Umeng-Appkey", appKey);
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + connection.getResponseCode());
			}
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastPercent = -1;
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					done += n;
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					if (percent != lastPercent) {
						lastPercent = percent;
						report(percent);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			report(COMPLETE);
		} catch (final Exception e) {
			target.delete();
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.a(1, 0, String.valueOf(e.getMessage()));
				}
			});
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** A percentage, STARTED or COMPLETE, told on the main thread. */
	private void report(final int event) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (event == STARTED) {
					listener.b(0);
				} else if (event == COMPLETE) {
					listener.a();
				} else {
					listener.a(event);
				}
			}
		});
	}
}
