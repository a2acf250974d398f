package com.dradenix.camera;

import android.os.Environment;

final class StorageHelper {
	static boolean hasSdCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
