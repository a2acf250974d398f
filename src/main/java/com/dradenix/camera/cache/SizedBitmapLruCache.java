package com.dradenix.camera.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

final class SizedBitmapLruCache extends LruCache
{

    /**
     * @param owner 所有者
     * @param maxSize for Caches that do not override {@link #sizeOf}, this is
     *     the maximum number of entries in the cache. For all other caches,
     *     this is the maximum sum of the sizes of the entries in this cache.
     */
    SizedBitmapLruCache(LruBitmapCache owner, int maxSize)
    {
        super(maxSize);
        this.owner = owner;
    }

    /**
     * Charges each entry by its byte size, so maxSize acts as a byte budget. A zero size becomes
     * 1, so every entry counts.
     */
    @Override
    protected final int sizeOf(Object key, Object value)
    {
        Bitmap bitmap = (Bitmap)value;
        int i = owner.getBitmapSize(bitmap);
        if (i == 0)
            ++i;
        return i;
    }

    @Override
    protected final void entryRemoved(boolean evicted, Object key,
            Object oldValue, Object newValue)
    {
        // Keys must be Strings, or this cast throws.
        String k=(String)key;
        Log.d(LruBitmapCache.tag,"======================图片被回收.key="+k);
    }
    
    private LruBitmapCache owner;
}
