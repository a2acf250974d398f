// Stand-in for the Umeng update request (outside SDK, not served): asks the backend stand-in for the newest version.
package com.umeng.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

final class j {

	private static final String CHECK_URL = "http://update.photoapp.example/update/check";

	private final Context context;

	j(Context context) {
		this.context = context;
	}

	/** The answer, or null when the server gave none (status not 200); throws when it cannot be reached or read. */
	final f b() throws Exception {
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		Uri.Builder query = Uri.parse(CHECK_URL).buildUpon()
				.appendQueryParameter("package", context.getPackageName())
				.appendQueryParameter("version_code", String.valueOf(info.versionCode))
				.appendQueryParameter("channel", String.valueOf(k.b(context)));
		if (k.a(context) != null) {
			query.appendQueryParameter("appkey", k.a(context));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(query.build().toString()).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			Properties answer = new Properties();
			answer.load(new StringReader(read(connection.getInputStream())));
			f response = new f();
			response.a = "Yes".equals(answer.getProperty("update"));
			response.d = answer.getProperty("version");
			response.b = answer.getProperty("log", "");
			response.c = answer.getProperty("url");
			return response;
		} finally {
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
