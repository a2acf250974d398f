// Stand-in for the Umeng SDK device helpers (outside SDK, not served): app key and channel from the manifest, download folder, wifi check.
package com.umeng.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.File;

public class b {

	/** The UMENG_APPKEY meta-data, or null. */
	public static String q(Context context) {
		return metaData(context, "UMENG_APPKEY");
	}

	/** The UMENG_CHANNEL meta-data, or null. */
	public static String u(Context context) {
		return metaData(context, "UMENG_CHANNEL");
	}

	/** The folder downloads go to. */
	public static String w(Context context) {
		File base = context.getExternalFilesDir(null);
		return new File(base != null ? base : context.getFilesDir(), "umeng_update").getPath();
	}

	/** Whether the device is on wifi. */
	public static boolean l(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static String metaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			Object value = data == null ? null : data.get(name);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
