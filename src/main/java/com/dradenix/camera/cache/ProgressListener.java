package com.dradenix.camera.cache;

/** 上传进度 */
public interface ProgressListener {
	void transferred(long num, long total);
}
