/*
 * Loads a RemoteImageView's bitmap in doInBackground and applies it in onPostExecute. The source
 * is chosen by the view's imageUrl: the default_preview drawable for the default URL, a local file
 * for URLs with FILE_PREFIX, or SoftBitmapCache for anything else. File and cache loads are both
 * sized by the waterfall max height. On success the view's loadTask is cleared.
 */
package com.dradenix.camera.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dradenix.camera.cache.BackgroundTask;
import com.dradenix.camera.cache.BitmapLoader;
import com.dradenix.camera.cache.SoftBitmapCache;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.kn.R;

/**
 * 图片集后台加载任务
 * 
 */
final class ImageLoadTask extends BackgroundTask {

	private RemoteImageView imageView;

	ImageLoadTask(RemoteImageView imageView) {
		super();
		this.imageView = imageView;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Bitmap bitmapIn = (Bitmap) obj;
		super.onPostExecute(bitmapIn);
		// A null result, from a failed load or a caught exception, leaves the view and its
		// loadTask unchanged.
		if (bitmapIn != null) {
			imageView.setImageBitmap(bitmapIn);
			RemoteImageView.onImageLoaded();
			RemoteImageView.setMaxHeightForWaterfall();
			imageView.loadTask = null;
		}
	}

	@Override
	protected final Object doInBackground() {
		return loadBitmap();
	}

	/**
	 * 加载图片
	 * 
	 * @return 图片
	 */
	private Bitmap loadBitmap() {
		Bitmap bitmap = null;
		try {
			if (imageView.imageUrl.equals(RemoteImageView.DEFAULT_IMAGE_URL)) {
				bitmap = BitmapFactory.decodeResource(imageView.getContext().getResources(), R.drawable.default_preview);
			} else if (imageView.imageUrl.startsWith(RemoteImageView.FILE_PREFIX)) {
				BitmapLoader bitmapLoader = BitmapLoader.getInstance();
				// String.replace removes every occurrence of the prefix, not only the leading one.
				String path = imageView.imageUrl.replace(RemoteImageView.FILE_PREFIX, "");
				bitmap = bitmapLoader.decodeSampledFile(path, RemoteImageView.getMaxHeightForWaterfall());
			} else {
				SoftBitmapCache cache = SoftBitmapCache.getInstance();
				bitmap = cache.getBitmap(imageView.imageUrl, RemoteImageView.getMaxHeightForWaterfall());
			}
		} catch (Exception e) {
			Logger.log(RemoteImageView.TAG, "", e);
			bitmap = null;
		}
		return bitmap;
	}
}
