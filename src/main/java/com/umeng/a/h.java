/*
 * Handles the dialog choice when the apk file is already on disk: 5 opens the system package
 * installer on that file, 7 stores c_3.d through k as the ignored version, and each choice is then
 * passed to c.b when it is set.
 */
package com.umeng.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 对话框按钮的响应：安装已下载的apk或忽略本次版本。
 */
final class h implements a {

	private final File a;  
	private final Context b;  
	private final f c_3;

	h(File apk, Context context, f ui) {
		this.a = apk;
		this.b = context;
		this.c_3 = ui;
	}

	@Override
	public final void a(int i) {
		switch (i) {
		default: 
			break;

		case 7: 
			k.a(this.b, this.c_3.d);
			break;

		case 5: 
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(this.a), "application/vnd.android.package-archive");
			this.b.startActivity(intent);
			break;

		}

		if (c.b != null) {
			c.b.a(i);
		}
	}
}
