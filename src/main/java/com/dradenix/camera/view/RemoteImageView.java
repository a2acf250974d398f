package com.dradenix.camera.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dradenix.camera.cache.log.Logger;

/**
 * 按地址在后台加载图片的ImageView：默认图、本地文件(file://)或网络地址
 *
 */
public class RemoteImageView extends ImageView {

	static final String TAG = "RemoteImageView";

	static final String DEFAULT_IMAGE_URL = "default";

	static final String FILE_PREFIX = "file://";

	/**
	 * 解码图片的最大高度
	 */
	private static int maxHeightForWaterfall;

	String imageUrl;

	ImageLoadTask loadTask;

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 加载图片地址
	 */
	public void setImageUrl(String url) {
		imageUrl = url;
		loadTask = new ImageLoadTask(this);
		loadTask.executeTask();
	}

	static void onImageLoaded() {
		Logger.d(TAG, "image loaded");
	}

	static void setMaxHeightForWaterfall() {
		maxHeightForWaterfall = Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	static int getMaxHeightForWaterfall() {
		if (maxHeightForWaterfall == 0) {
			setMaxHeightForWaterfall();
		}
		return maxHeightForWaterfall;
	}
}
