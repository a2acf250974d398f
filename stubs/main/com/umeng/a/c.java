// Stand-in for the Umeng update agent (outside SDK, not served): runs the update check, shows the update dialog and downloads the package.
package com.umeng.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.File;

public class c {

	/** Listener of the check's result. */
	static e a;
	/** Listener of the dialog's result. */
	static a b;
	/** Context of the running check. */
	static Context d;

	private static b downloadListener;
	private static Handler resultHandler;
	private static boolean checking;
	private static boolean wifiOnly = true;
	private static String downloadedVersion;

	/** Check on any network, not only on wifi. */
	public static void a() {
		wifiOnly = false;
	}

	/** No dialog of its own when an update is found: the result listener decides. */
	public static void b() {
		k.d();
	}

	/** Starts the update check; the result comes to the result listener on the main thread. */
	public static void a(Context context) {
		if (!k.a() || checking) {
			return;
		}
		if (resultHandler == null) {
			resultHandler = new g();
		}
		d = context;
		checking = true;
		if (wifiOnly && !com.umeng.common.b.l(context)) {
			postResult(3, null);
			return;
		}
		new Thread(new d(context)).start();
	}

	public static void a(e listener) {
		a = listener;
	}

	public static void a(b listener) {
		downloadListener = listener;
	}

	public static void a(a listener) {
		b = listener;
	}

	/** Shows the update dialog: install when the package is already downloaded, else download. */
	public static void a(Context context, f info) {
		File apk = downloadedFile(context, info);
		a click = apk != null ? new h(apk, context, info) : new i(context, info);
		String text = "最新版本：" + info.d + "\n" + (info.b == null ? "" : info.b);
		l.a(context, text, false, click).show();
	}

	/** Downloads the package; when done, hands it to the installer. */
	static void b(final Context context, final f info) {
		l agent = new l();
		agent.a(context, info.c, k.a(context), null, null, new b() {
			@Override
			public void a() {
				downloadedVersion = info.d;
				File apk = downloadedFile(context, info);
				if (apk != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					context.startActivity(intent);
				}
				if (downloadListener != null) {
					downloadListener.a();
				}
			}

			@Override
			public void a(String error) {
				if (downloadListener != null) {
					downloadListener.a(error);
				}
			}
		});
		agent.d();
	}

	/** From the check's thread: hands the status (0 update, 1 none or error, 3 no result) to the main thread. */
	static void postResult(int status, f info) {
		resultHandler.sendMessage(resultHandler.obtainMessage(status, info));
	}

	/** The check is over (on the main thread, before the result listener is told). */
	static void checkFinished() {
		checking = false;
		d = null;
	}

	private static File downloadedFile(Context context, f info) {
		File apk = new File(com.umeng.common.b.w(context), "update_normal.apk");
		return info.d != null && info.d.equals(downloadedVersion) && apk.isFile() ? apk : null;
	}
}
