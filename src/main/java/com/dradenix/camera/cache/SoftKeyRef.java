/*
 * Soft reference that carries a String key; SoftBitmapCache.clearCache reads that key from
 * references polled off its queue to remove map entries.
 */
package com.dradenix.camera.cache;

import java.lang.ref.SoftReference;

final class SoftKeyRef extends SoftReference {
	// 缓存项的键
	String key;

	protected SoftKeyRef() {
		super(null);
	}
}
