/*
 * Lazily created singleton that owns a bitmap LRU cache sized in bytes. SizedBitmapLruCache weighs
 * each entry with getBitmapSize, and clearCache evicts every entry.
 */
package com.dradenix.camera.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.dradenix.camera.cache.log.Logger;

public class LruBitmapCache {
  static String tag= LruBitmapCache.class.getSimpleName();
  private static LruBitmapCache instance;
  private LruCache cache;

  private LruBitmapCache()
  {
    int maxMemory=(int) Runtime.getRuntime().maxMemory();
    // One eighth of the VM's maximum heap; for example, a 64 MB maximum gives an 8 MB budget.
    int cacheSize=maxMemory / 8;
        
    Logger.info("qqq","cacheSize=="+cacheSize);

    cache = new SizedBitmapLruCache(this, cacheSize);
  }

  static int getBitmapSize(Bitmap bitmap)
  {
    // Bytes held by the pixel rows; for example, 400 bytes per row times 50 rows is 20000. A null
    // bitmap counts as 0.
    return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
  }

  public static synchronized LruBitmapCache getInstance()
  {
   if (LruBitmapCache.instance == null)
      LruBitmapCache.instance = new LruBitmapCache();
    return LruBitmapCache.instance;
  }

  public final void clearCache()
  {
	  if(cache!=null){
		  cache.evictAll();
	  }
    
  }
}
