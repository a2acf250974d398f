/*
 * Image cache directory under the external storage root, resolved once at class load and ending in
 * a slash so file names append directly.
 */
package com.dradenix.camera.cache;

import android.os.Environment;

public final class ImageCachePaths {
	  //缓存路径
	private static String storageRoot=Environment.getExternalStorageDirectory().toString();
	  public static String imageCacheDir = storageRoot + "/moji/ugcImgCache/";

}
