/*
 * Singleton front for bitmap lookups. getBitmap goes straight to BitmapLoader.loadBitmap and never
 * touches the map. clearCache drains references queued in refQueue and removes their keys, then
 * empties the map and asks the VM for garbage collection and finalization.
 */
package com.dradenix.camera.cache;

import android.graphics.Bitmap;

import com.dradenix.camera.cache.log.Logger;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class SoftBitmapCache {
	private static SoftBitmapCache instance;
	private static final String tag=SoftBitmapCache.class.getSimpleName();
	private HashMap cache = new HashMap();
	private ReferenceQueue refQueue;

	private SoftBitmapCache(){
		 refQueue = new ReferenceQueue();
	}
	
	public static SoftBitmapCache getInstance()
	{
		if(instance==null)
		{
			instance=new SoftBitmapCache();
		}
		return instance;
    }
	
	 public static Bitmap getBitmap(String url,int reqSize)
     {
         BitmapLoader.getInstance();
         return BitmapLoader.loadBitmap(url,reqSize);
     }
	 
	 public final void clearCache()
	    {
	        // 移除已被回收的软引用对应的缓存项
	        SoftKeyRef ref;
	        while ((ref = (SoftKeyRef) refQueue.poll()) != null)
	        {
	            Logger.info(tag,"ref._key ==" + ref.key+"已被回收！！");
	            cache.remove(ref.key);
	        }
	        // Clearing the whole map after the drain drops every entry, not only those whose
	        // bitmaps were collected.
	        cache.clear();
	        System.gc();
	        System.runFinalization();
	    }

}
