/*
 * Runs a camera screen that shows a live preview on a SurfaceView, takes or imports a photo, lays
 * a draggable watermark page over it, and passes the merged image either to a share dialog or back
 * to an image-capture caller. The Camera lives in the camera field. openCamera opens it lazily,
 * surfaceChanged and configureCamera set its sizes and start the preview, and releaseCamera in
 * onPause frees it while keeping the back camera's parameters for reuse. viewState holds the mode
 * flags plus the on-screen picture bounds and scale: fitBitmapToScreen writes the bounds and
 * updateMarks pushes them to every watermark. A lazily built location client and delayed handler
 * messages support the weather watermarks, and onClick routes every button.
 */
package com.dradenix.camera;

import com.baidu.location.WeatherUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.dradenix.camera.cache.CameraUtils;
import com.dradenix.camera.cache.NetworkUtil;
import com.dradenix.camera.cache.log.CrashHandler;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.model.ViewState;
import com.dradenix.camera.watermark.TouchDispatcher;
import com.dradenix.camera.watermark.WaterMarkContext;
import com.dradenix.camera.watermark.WaterMarkFactory;
import com.dradenix.camera.watermark.WaterMarkPagerAdapter;
import com.dradenix.camera.watermark.WaterMarkView;
import com.dradenix.camera.view.CustomViewPager;
import com.dradenix.camera.view.SeekBar;
import com.dradenix.camera.view.WaterMark;
import com.dradenix.kn.R;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CaptureImageActivity extends Activity implements
		SurfaceHolder.Callback, View.OnClickListener, WaterMarkContext {
	private SurfaceView surfaceView;
	private ImageButton watermarkButton;
	private ImageView takePicButton;
	private ImageView takePicDoneButton;
	private ImageButton photoNormalButton;
	private ImageButton photoPressButton;
	private ImageButton closeWatermarkButton;
	private ImageView weatherNormal;
	private ImageView weatherPressed;
	private ImageView holidayNormal;
	private ImageView holidayPressed;
	private ImageView moodNormal;
	private ImageView moodPressed;
	private ImageView hotNormal;
	private ImageView hotPressed;
	private ImageView flashAutoButton;
	private ImageView flashCloseButton;
	private ImageView flashNormalButton;
	private FrameLayout flashFrame;
	private ImageView cameraOrientationButton;
	private ImageView cameraTransferButton;
	private ImageView settingButton;
	private ImageView gridButton;
	private ImageView zoomHintView;
	private LinearLayout bottomLayout;
	LinearLayout zoomLayout;
	private LinearLayout gridLayout;
	LinearLayout headLayout;
	String action = null;
	/**
	 * Set when the shown picture came from the picker or a SEND intent; getCroppedBitmap then
	 * keeps such a picture uncropped, and the share dialog receives the flag as isFromGallery.
	 */
	boolean fromGallery;
	/**
	 * Created in onStart and shut down in onStop; while the activity is started it runs
	 * CaptureImageMessageSender every two seconds.
	 */
	private ScheduledExecutorService scheduler;
	/**
	 * Shared mode flags plus the picture bounds and scale that every watermark is fitted to; it is
	 * passed to Gl.setViewState before the share dialog opens.
	 */
	ViewState viewState;
	/**
	 * Raw display height, read once in onCreate; the preview area is this height minus the head
	 * and bottom bars, as computed by getPreviewAreaHeight.
	 */
	private int screenHeight;
	int screenWidth;
	double ratioX;
	double ratioY;
	/**
	 * Both flags are recomputed from the current intent on each onResume, so onNewIntent must call
	 * setIntent for a new action to take effect.
	 */
	private boolean fromImageCapture;
	private boolean fromSendIntent;
	/**
	 * Picture under review, either decoded from a uri or taken by the camera; rotateBitmap
	 * replaces it and getCroppedBitmap reads it.
	 */
	Bitmap currentBitmap;
	private AutoFocusCallback autoFocusCallback;
	/**
	 * Null whenever no camera is held; openCamera fills it and releaseCamera clears it, so call
	 * sites reassign it from openCamera.
	 */
	Camera camera;
	/**
	 * Parameters captured from the back camera in releaseCamera; configureCamera reuses them when
	 * the back camera is configured again, instead of reading fresh ones.
	 */
	private Camera.Parameters savedParameters;
	/**
	 * Forwarded to the share dialog under the key orientation.
	 */
	int orientation;
	TextView updateButton;
	TextView updatingText;

	private SurfaceHolder surfaceHolder;
	ImageView focusView;
	ImageView picShowView;

	private CameraOrientationListener orientationListener;

	LinearLayout watermarkLayout;
	LinearLayout loadingLayout;
	CustomViewPager viewPager;

	/**
	 * One page-indicator dot per watermark page, rebuilt by setupWaterMarks so that each dot's
	 * index matches its page index.
	 */
	List<ImageView> dotViews = new ArrayList<ImageView>();

	private List pageViews;
	SlideViewAnimator slideAnimator;

	/**
	 * Built lazily by getLocationClient; onDestroy stops it only if it was built.
	 */
	com.baidu.location.LocationClient locationClient = null;
	String locationName;
	double latitude;
	double longitude;

	/**
	 * Given to each WaterMark container that setupWaterMarks creates.
	 */
	private Handler focusHandler = new FocusMessageHandler(this);

	Handler statusHandler = new CaptureStatusHandler(this);

	int statRetryCount = 0;

	public Handler tipHandler = new CaptureTipHandler(this);

	/**
	 * Index of the visible watermark page in waterMarks; setupWaterMarks resets it to 0 and
	 * currentMark reads it.
	 */
	int currentIndex = 0;
	/**
	 * One WaterMarkView per page. It is null before the first setupWaterMarks call and an
	 * ArrayList afterwards, and getMarkList's cast depends on that.
	 */
	List waterMarks;
	LinearLayout dotContainer;
	/**
	 * Passed to takePicture when the shutter fires on a device without autofocus, or while the
	 * focus cooldown has not ended.
	 */
	Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);
	private com.baidu.location.LocationCallback locationCallback = new LocationReceiver(this);
	/**
	 * Time of the previous back press; because it starts at 0, the first press always shows the
	 * exit hint.
	 */
	private long lastBackPressTime = 0L;
	SharedPreferences userPrefs;

	SeekBar zoomSeekBar;

	/**
	 * Fits the bitmap into the preview area, stores its on-screen rectangle and scale in
	 * viewState, refits every watermark and returns the scale. A bitmap that fits in both
	 * directions is shown at scale 1 with CENTER. Otherwise a bitmap wider than the screen's
	 * aspect ratio is scaled to the screen width, and a taller one to the area height.
	 */
	float fitBitmapToScreen(Bitmap bitmap) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		// Larger of bitmap and target in each axis; half of it, scaled, is subtracted from the
		// centre to give the image translation.
		float coverWidth = Math.max((float) bitmapWidth, (float) screenWidth);
		float coverHeight = Math.max((float) bitmapHeight, (float) getPreviewAreaHeight());
		float halfCoverWidth = coverWidth / 2;
		float halfCoverHeight = coverHeight / 2;

		float centerX = screenWidth / 2.0F;
		float centerY = getPreviewAreaHeight() / 2.0F;
		double bitmapRatio = (double) bitmapWidth / bitmapHeight;
		double screenRatio = (double) screenWidth / getPreviewAreaHeight();
		Matrix matrix = new Matrix();
		float scale;
		// The whole bitmap fits, so no matrix is used; bounds are stored as the bitmap's own size
		// at the origin, with scale 1.
		if (bitmapWidth <= screenWidth && bitmapHeight <= getPreviewAreaHeight()) {
			viewState.setBounds(new Rect(0, 0, bitmapWidth, bitmapHeight));
			viewState.setScale(1.0F);
			scale = 1.0F;
			updateMarks();
			picShowView.setScaleType(ImageView.ScaleType.CENTER);
		} else if (bitmapRatio > screenRatio) {
			// Wider case, with screen width 720 and area height 1000: a 2000x1200 bitmap has ratio
			// 1.67, above 0.72, so scale = 720/2000 = 0.36 and it is drawn 720x432.
			scale = (float) screenWidth / bitmapWidth;
			float moveY;
			// Continuing the example, 1000 - 1200 is negative, so moveY = 1200*0.36/2 = 216 and
			// the image moves to y = 500 - 216 = 284. The x shift is 360 - 1000*0.36 = 0.
			if ((float) getPreviewAreaHeight() - bitmapHeight > 0.0F) {
				moveY = ((float) getPreviewAreaHeight() - bitmapHeight) / 2.0F + bitmapHeight * scale
						/ 2.0F;
			} else {
				moveY = bitmapHeight * scale / 2.0F;
			}
			matrix.reset();
			matrix.postScale(scale, scale);
			matrix.postTranslate(centerX - halfCoverWidth * scale, centerY - moveY);
			picShowView.setScaleType(ImageView.ScaleType.MATRIX);
			picShowView.setImageMatrix(matrix);
			// Bounds are the scaled bitmap centred on the area centre, giving 0,284,720,716 in the
			// example.
			int left = (int) (centerX - bitmapWidth * scale / 2.0F);
			int top = (int) (centerY - bitmapHeight * scale / 2.0F);
			int right = (int) (bitmapWidth * scale / 2.0F + centerX);
			int bottom = (int) ((bitmapHeight * scale) / 2.0F + centerY);
			viewState.setBounds(new Rect(left, top, right, bottom));
			viewState.setScale(scale);
			updateMarks();
		} else {
			// Taller case: a 600x1500 bitmap has ratio 0.4, so scale = 1000/1500 ≈ 0.667 and its
			// scaled height exactly fills the area. moveY = 750*0.667 = 500, so the vertical shift
			// is 0.
			scale = (float) getPreviewAreaHeight() / bitmapHeight;
			float moveY = halfCoverHeight * scale;
			matrix.reset();
			matrix.postScale(scale, scale);
			matrix.postTranslate(centerX - halfCoverWidth * scale, centerY - moveY);
			picShowView.setScaleType(ImageView.ScaleType.MATRIX);
			picShowView.setImageMatrix(matrix);
			viewState
					.setBounds(new Rect(
							(int) (centerX - bitmapWidth * scale / 2.0F),
							(int) (centerY - bitmapHeight * scale / 2.0F),
							(int) ((bitmapWidth * scale) / 2.0F + centerX),
							(int) ((bitmapHeight * scale) / 2.0F + centerY)));
			viewState.setScale(scale);
			updateMarks();
		}
		return scale;
	}

	/**
	 * Appends count indicator dots to both dotContainer and dotViews and marks the first as
	 * current; callers clear both lists first so the indexes line up with the pages. The margins
	 * are 5 raw pixels on each side.
	 */
	private void addDots(int count) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 0, 5, 0);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(this);
			dot.setLayoutParams(params);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.c_dote_current);
			} else {
				dot.setBackgroundResource(R.drawable.c_dote_normnal);
			}
			dotContainer.addView(dot);
			dotViews.add(dot);
		}
	}

	/**
	 * Sizes the SurfaceView so the preview keeps its aspect ratio, matched to the screen width, or
	 * to the area height when the preview is relatively wider, and centres it vertically. Callers
	 * pass the camera size's height first, so previewSizeHeight is the on-screen width side.
	 */
	private void layoutPreview(int previewSizeHeight, int previewSizeWidth) {
		// Any zero would divide by zero or produce an empty view, so the layout is left untouched.
		if ((previewSizeHeight == 0) || (previewSizeWidth == 0)
				|| (getPreviewAreaHeight() == 0)) {
			return;
		}

		int width = screenWidth;
		// Example with screen width 720 and area height 1000: a 1280x720 camera size gives height
		// 720*1280/720 = 1280 and ratio 0.5625, not above 0.72. The view is therefore 720x1280
		// with its top at -140, overflowing equally above and below.
		int height = screenWidth * previewSizeWidth / previewSizeHeight;
		float previewRatio = (float) previewSizeHeight / previewSizeWidth;
		float screenRatio = (float) screenWidth / getPreviewAreaHeight();

		// A 640x480 camera size gives ratio 0.75, above 0.72, so the view takes the full height of
		// 1000 and a width of 1000*480/640 = 750.
		if (previewRatio > screenRatio) {
			height = getPreviewAreaHeight();
			width = getPreviewAreaHeight() * previewSizeHeight
					/ previewSizeWidth;
		}
		surfaceView.getLayoutParams().width = width;
		surfaceView.getLayoutParams().height = height;
		surfaceView.layout(0, (getPreviewAreaHeight() - height) / 2, width,
				height + (getPreviewAreaHeight() - height) / 2);
	}

	/**
	 * Zeroes both the seek bar and the zoom in p; the camera sees the change only when the caller
	 * later passes p to setParameters, as configureCamera and surfaceChanged do.
	 */
	private void resetZoom(Camera.Parameters p) {
		if (p != null) {
			zoomSeekBar.setProgress(0);
			zoomSeekBar.invalidate();
			p.setZoom(0);
		}
	}

	/**
	 * Applies the preview and picture sizes and the zoom and flash controls for the current
	 * camera, binds it to surfaceHolder and sets its display rotation. It does not start the
	 * preview; each caller does that next.
	 */
	private void configureCamera(Camera c) throws IOException {
		if (c == null) {
			Logger.e("CaptureImageActivity",
					"camera is null. may be a error");
			return;
		}

		Camera.Parameters p;
		// The back camera reuses the parameters saved by releaseCamera so that its earlier
		// settings carry over; the front camera reads fresh ones.
		if (viewState.isBackCamera()) {
			p = savedParameters;
			resetZoom(p);
		} else {
			p = c.getParameters();
		}

		// Flash controls are shown only for the back camera.
		if ((!viewState.isBackCamera()) && flashFrame.isShown()) {
			flashFrame.setVisibility(View.GONE);
		}

		if (viewState.isBackCamera() && (!flashFrame.isShown())) {
			flashFrame.setVisibility(View.VISIBLE);
		}

		if (p.isZoomSupported()) {
			if (viewState.isBackCamera()) {
				zoomHintView.setVisibility(View.VISIBLE);
				resetZoom(p);
			} else {
				zoomHintView.setVisibility(View.GONE);
				zoomLayout.setVisibility(View.GONE);
			}
		} else {
			zoomHintView.setVisibility(View.GONE);
			zoomLayout.setVisibility(View.INVISIBLE);
		}

		// getPreviewSize and getPictureSize each call openCamera, which here returns the camera
		// that is already open.
		Camera.Size previewSize = getPreviewSize();
		Camera.Size pictureSize = getPictureSize();
		layoutPreview(previewSize.height, previewSize.width);
		surfaceView.invalidate();

		Logger.d("CaptureImageActivity",
				"preview:" + previewSize.width + "-" + previewSize.height);
		Logger.d("CaptureImageActivity",
				"pictureSize:" + pictureSize.width + "-" + pictureSize.height);
		p.setPreviewSize(previewSize.width, previewSize.height);

		p.setPictureSize(pictureSize.width, pictureSize.height);
		c.setParameters(p);
		c.setPreviewDisplay(surfaceHolder);
		c.setDisplayOrientation(CameraUtils.getDisplayRotation(this));
	}

	/**
	 * Sets the focusing flag, which blocks another focus from a touch or the shutter, then starts
	 * autofocus with autoFocusCallback. focusOnly marks a touch focus and stamps its start time;
	 * for a shutter focus the caller clears focusOnly beforehand.
	 */
	private void focusCamera(Camera c, boolean focusOnly) {
		viewState.setFocusing(true);
		if (focusOnly) {
			viewState.setFocusOnly(true);
			viewState.markStartTime();
		}
		c.autoFocus(autoFocusCallback);
	}

	/**
	 * Decodes a picked or shared image, downsampled to roughly screen size, shows it fitted in
	 * picShowView and switches the controls to review mode. If any step fails, the screen stays as
	 * it was.
	 */
	private void loadImageFromUri(Uri uri) {
		Bitmap pic;
		try {
			pic = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			pic = null;
		} catch (IOException e) {
			e.printStackTrace();
			pic = null;
		}
		if (pic != null) {
			Bitmap newBitmap = null;
			try {
				// The full decode above only shows that the uri yields an image; that bitmap is
				// recycled at once, and the image is decoded again after reading its bounds.
				pic.recycle();
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				InputStream in = getContentResolver().openInputStream(uri);
				BitmapFactory.decodeStream(in, null, opts);
				in.close();
				// Example with area height 1000 and screen width 720: a 4000x3000 image gives
				// 4000/1000 = 4.0 and 3000/720 ≈ 4.17, both above 1.5, so inSampleSize is
				// round(4.17) = 4. When both ratios are 1.5 or less, the image is decoded at full
				// size.
				double longSideRatio = (double) Math.max(opts.outHeight, opts.outWidth)
						/ Math.max(getPreviewAreaHeight(), screenWidth);
				double shortSideRatio = (double) Math.min(opts.outHeight, opts.outWidth)
						/ Math.min(getPreviewAreaHeight(), screenWidth);
				Logger.e("CaptureImageActivity", longSideRatio + ":"
						+ shortSideRatio + ":" + opts.outWidth + ":"
						+ opts.outHeight);
				if ((longSideRatio > 1.5D) || (shortSideRatio > 1.5D)) {
					opts.inSampleSize = (int) Math.round(Math.max(longSideRatio,
							shortSideRatio));
				}
				opts.inJustDecodeBounds = false;
				in = getContentResolver().openInputStream(uri);
				newBitmap = BitmapFactory.decodeStream(in, null, opts);
				in.close();
				// fromGallery makes getCroppedBitmap skip cropping for this image.
				fromGallery = true;
			} catch (Exception e) {
				Logger.e("ERROR", "" + e.toString());
			}
			if (newBitmap == null)
				return;

			Logger.e("newBitmap.width", "" + newBitmap.getWidth());
			Logger.e("newBitmap.height", "" + newBitmap.getHeight());

			picShowView.setVisibility(View.VISIBLE);
			picShowView.setImageBitmap(newBitmap);
			fitBitmapToScreen(newBitmap);
			viewState.setPreviewing(false);
			currentBitmap = newBitmap;
			resetCaptureUi();
		}
	}

	// Shows the focus marker at the touched point and starts an auto focus there.
	static void handlePreviewTouch(CaptureImageActivity activity, MotionEvent event) {
		// While the watermark panel is open, a touch only closes it.
		if (activity.watermarkLayout.isShown()) {
			activity.slideAnimator.slideOut();
		} else {
			// The marker is hidden when touch focus cannot apply, that is, on the front camera or
			// without autofocus.
			if ((!activity.viewState.isBackCamera() || !CameraUtils.hasAutoFocus(activity))
					&& activity.focusView.isShown()) {
				activity.focusView.setVisibility(View.GONE);
			}
			if (activity.viewState.isPreviewing()
					&& CameraUtils.hasAutoFocus(activity)
					&& activity.viewState.isBackCamera()) {
				float rawX = event.getRawX();
				// Raw coordinates are relative to the screen; subtracting the header height moves
				// Y to below the head bar.
				float rawY = event.getRawY() - activity.headLayout.getHeight();
				Bitmap marker = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.c_focus_75);
				// The marker is centred horizontally on the touch, with its bottom edge on the
				// touch point.
				int left = (int) (rawX - marker.getWidth() / 2);
				int top = (int) (rawY - marker.getHeight());
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.focusView
						.getLayoutParams();
				layoutParams.leftMargin = left;
				layoutParams.topMargin = top;
				activity.focusView.setLayoutParams(layoutParams);
				// While a focus is running, further touches move the marker but start nothing.
				if (CameraUtils.hasAutoFocus(activity)
						&& !activity.viewState.isFocusing()) {
					activity.focusView.setVisibility(View.VISIBLE);
					// Focus areas need API 14 and a camera that reports at least one focus area.
					// The rectangle is the size of the marker bitmap and starts from raw screen
					// coordinates. Its left and top pass through WeatherUtils.clamp with the
					// preview size minus the marker size, and the area has weight 1.
					if (Build.VERSION.SDK_INT >= 14
							&& activity.getCameraParameters().getMaxNumFocusAreas() > 0) {
						List<Camera.Area> areas = new ArrayList<Camera.Area>();
						Rect rect = new Rect(0, 0, 0, 0);
						Bitmap focusBitmap = BitmapFactory.decodeResource(
								activity.getResources(), R.drawable.c_focus_75);
						Camera.Size previewSize = activity.getPreviewSize();
						int areaLeft = (int) (event.getRawX() - focusBitmap.getWidth() / 2);
						int areaTop = (int) (event.getRawY() - focusBitmap.getHeight());
						rect.left = WeatherUtils.clamp(areaLeft,
								previewSize.width - focusBitmap.getWidth());
						rect.top = WeatherUtils.clamp(areaTop,
								previewSize.height - focusBitmap.getHeight());
						rect.right = rect.left + focusBitmap.getWidth();
						rect.bottom = focusBitmap.getHeight() + rect.top;
						areas.add(new Camera.Area(rect, 1));
						activity.getCameraParameters().setFocusAreas(areas);
					}
					activity.focusCamera(activity.camera, true);
					Animation animation = AnimationUtils.loadAnimation(
							activity.getApplicationContext(), R.anim.focus);
					activity.focusView.startAnimation(animation);
				}
			}
		}
	}

	/**
	 * Replaces all watermark pages with one page per layout id, fits them to the current bounds,
	 * and rebuilds the pager adapter and the indicator dots.
	 */
	private void setupWaterMarks(int[] layoutIds) {
		// When the pager is hidden, showing it also highlights the weather category icon. Click
		// handlers whose panel method makes the pager visible first avoid that highlight.
		if (!viewPager.isShown()) {
			viewPager.setVisibility(View.VISIBLE);
			weatherPressed.setVisibility(View.VISIBLE);
			weatherNormal.setVisibility(View.INVISIBLE);
		}
		// Reset before updateMarks, because its currentMark call must index into the new list,
		// which may be shorter.
		currentIndex = 0;
		waterMarks = new ArrayList();
		pageViews = new ArrayList();
		for (int i = 0; i < layoutIds.length; i++) {
			int layoutId = layoutIds[i];
			// Each page nests the mark view inside the WaterMark container's dragLayout, which
			// sits inside a full-size LinearLayout page.
			WaterMark markLayout = new WaterMark(this, focusHandler);
			WaterMarkView markView = WaterMarkFactory.createUnit(this,
					layoutId, markLayout);
			waterMarks.add(markView);
			markView.getView().setLayoutParams(
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			markLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			markLayout.dragLayout.addView(markView.getView());

			LinearLayout pageView = new LinearLayout(this);
			pageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			pageView.addView(markLayout);
			pageViews.add(pageView);
		}

		viewPager.setPagingEnabled(true);
		updateMarks();
		viewPager.setAdapter(new WaterMarkPagerAdapter(pageViews, waterMarks));
		viewPager.refresh();
		viewPager.setSlideAnimator(slideAnimator);
		// Dots are cleared before new ones are added, so there is exactly one dot per new page.
		dotContainer.removeAllViews();
		dotViews.clear();
		addDots(waterMarks.size());
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	// Scales the bitmap to cover the preview area and crops the overflow.
	static Bitmap cropToScreen(CaptureImageActivity activity, Bitmap bitmap) {
		// Scales the bitmap on the side that falls short so it covers the area, then cuts out the
		// centre. Example with screen width 720 and area height 1000: a 1280x720 bitmap (ratio
		// 1.78) scales by 1000/720 to about 1778x1000 and is cut from x = 529. A 720x1280 bitmap
		// (ratio 0.5625) keeps scale 1 and is cut from y = 140. Equal ratios return the input
		// unchanged.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float bitmapRatio = (float) width / height;
		float screenRatio = (float) activity.screenWidth / activity.getPreviewAreaHeight();
		if (bitmapRatio > screenRatio) {
			Matrix matrix = new Matrix();
			float scale = (float) activity.getPreviewAreaHeight() / height;
			matrix.postScale(scale, scale);
			Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, false);
			int scaledWidth = scaled.getWidth();
			scaled.getHeight();
			bitmap = Bitmap.createBitmap(scaled,
					(scaledWidth - activity.screenWidth) / 2, 0,
					activity.screenWidth, activity.getPreviewAreaHeight());
		} else if (bitmapRatio < screenRatio) {
			Matrix matrix = new Matrix();
			float scale = (float) activity.screenWidth / width;
			matrix.postScale(scale, scale);
			Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, false);
			scaled.getWidth();
			bitmap = Bitmap.createBitmap(scaled, 0,
					(scaled.getHeight() - activity.getPreviewAreaHeight()) / 2,
					activity.screenWidth, activity.getPreviewAreaHeight());
		}
		return bitmap;
	}

	/**
	 * Rotates the review picture by the given degrees (the rotate button passes -90). It then
	 * refits the picture, since width and height swap on quarter turns, and rescales the current
	 * watermark with the returned scale. Requires currentBitmap and at least one watermark page.
	 */
	final void rotateBitmap(int degrees) {
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees);
		currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0,
				currentBitmap.getWidth(), currentBitmap.getHeight(), matrix,
				false);
		picShowView.setImageBitmap(currentBitmap);
		float scale = fitBitmapToScreen(currentBitmap);
		currentMark().applyScale(scale);
	}

	/**
	 * Returns the first candidate found in CameraUtils.getMatchingPreviewSizes. The candidates, in
	 * order, are the screen size as height by width, the preferred video preview size on API 11+,
	 * the current preview size, and 640x480. Returns null when there is no camera or no match.
	 * Camera.Size equality compares width and height, so contains works on newly built sizes.
	 */
	final Camera.Size getPreviewSize() {
		camera = openCamera();

		if (camera != null) {
			Camera.Size confSize = null;
			List rawSupportedSizes = CameraUtils.getMatchingPreviewSizes(camera);
			List confSizes = new ArrayList();
			confSizes.add(camera.new Size(screenHeight, screenWidth));

			if ((Build.VERSION.SDK_INT >= 11)
					&& (camera.getParameters().getPreferredPreviewSizeForVideo() != null)) {
				confSizes.add(camera.getParameters()
						.getPreferredPreviewSizeForVideo());
			}
			confSizes.add(camera.getParameters().getPreviewSize());
			confSizes.add(camera.new Size(640, 480));

			for (Object confSizeObj : confSizes) {
				confSize = (Camera.Size) confSizeObj;
				if (rawSupportedSizes.contains(confSize)) {
					break;
				}
				// Cleared so that a loop ending without a match returns null instead of the last
				// candidate.
				confSize = null;
			}
			return confSize;
		}
		return null;
	}

	/**
	 * Chooses the picture size in this order: the preview size itself if supported; else the
	 * same-aspect size with the smallest width relative to the preview; else
	 * CameraUtils.chooseOptimalSize; else the camera's current picture size. The result is null
	 * only when there is no camera or no preview size.
	 */
	private Camera.Size getPictureSize() {
		camera = openCamera();
		Camera.Size pictureSize = null;
		if (camera != null) {
			Camera.Size previewSize = getPreviewSize();
			if (previewSize == null) {
				pictureSize = null;
			} else {
				if (camera.getParameters().getSupportedPictureSizes()
						.contains(previewSize)) {
					pictureSize = previewSize;
				}
				if (pictureSize == null) {
					double closest = Double.MAX_VALUE;
					for (Object pictureSizeObj : camera.getParameters()
							.getSupportedPictureSizes()) {
						Camera.Size candidate = (Camera.Size) pictureSizeObj;
						Logger.log("CaptureImageActivity", "candidate size = " + candidate.width + "x" + candidate.height);
						// Aspect ratios are compared as exact doubles. Example for a 1280x720
						// preview with 1920x1080, 3264x1836 and 2560x1920 supported: the first two
						// match 16:9 with width ratios 1.5 and 2.55, and the third is 4:3, so
						// 1920x1080 wins. Because closest starts at MAX_VALUE, a smaller size of
						// the same shape would also win.
						if ((((double) candidate.width / candidate.height) == ((double) previewSize.width / previewSize.height))
								&& (((double) candidate.width / previewSize.width) < closest)) {
							closest = (((double)candidate.width / previewSize.width));
							pictureSize = candidate;
						}
					}
				}
				if (pictureSize == null) {
					pictureSize = CameraUtils.chooseOptimalSize(
							camera.getParameters().getSupportedPictureSizes(),
							previewSize.width, previewSize.height);
				}
				if (pictureSize == null) {
					pictureSize = camera.getParameters().getPictureSize();
				}
			}
		}
		return pictureSize;
	}

	/**
	 * Each show*Panel method closes the watermark slide panel if it is open, shows the pressed
	 * icon for its own category and the normal icons for the others. This one leaves the
	 * visibility of the pager and dots as it is.
	 */
	private void showHotPanel() {
		if (watermarkLayout.isShown()) {
			slideAnimator.slideOut();
		}
		hotPressed.setVisibility(View.VISIBLE);
		hotNormal.setVisibility(View.INVISIBLE);
		moodNormal.setVisibility(View.VISIBLE);
		moodPressed.setVisibility(View.INVISIBLE);
		weatherPressed.setVisibility(View.INVISIBLE);
		weatherNormal.setVisibility(View.VISIBLE);
		holidayPressed.setVisibility(View.INVISIBLE);
		holidayNormal.setVisibility(View.VISIBLE);
	}

	/**
	 * Also makes the pager and dots visible, which the mood click handlers rely on before calling
	 * setupWaterMarks.
	 */
	private void showMoodPanel() {
		if (watermarkLayout.isShown()) {
			slideAnimator.slideOut();
		}
		viewPager.setVisibility(View.VISIBLE);
		dotContainer.setVisibility(View.VISIBLE);
		moodNormal.setVisibility(View.INVISIBLE);
		moodPressed.setVisibility(View.VISIBLE);
		weatherPressed.setVisibility(View.INVISIBLE);
		weatherNormal.setVisibility(View.VISIBLE);
		holidayPressed.setVisibility(View.INVISIBLE);
		holidayNormal.setVisibility(View.VISIBLE);
		hotNormal.setVisibility(View.VISIBLE);
		hotPressed.setVisibility(View.INVISIBLE);
	}

	private void showHolidayPanel() {
		if (watermarkLayout.isShown()) {
			slideAnimator.slideOut();
		}
		viewPager.setVisibility(View.VISIBLE);
		dotContainer.setVisibility(View.VISIBLE);
		holidayNormal.setVisibility(View.INVISIBLE);
		holidayPressed.setVisibility(View.VISIBLE);
		weatherPressed.setVisibility(View.INVISIBLE);
		weatherNormal.setVisibility(View.VISIBLE);
		moodPressed.setVisibility(View.INVISIBLE);
		moodNormal.setVisibility(View.VISIBLE);
		hotNormal.setVisibility(View.VISIBLE);
		hotPressed.setVisibility(View.INVISIBLE);
	}

	private void showWeatherPanel() {
		if (watermarkLayout.isShown()) {
			slideAnimator.slideOut();
		}
		viewPager.setVisibility(View.VISIBLE);
		dotContainer.setVisibility(View.VISIBLE);
		weatherPressed.setVisibility(View.VISIBLE);
		weatherNormal.setVisibility(View.INVISIBLE);
		holidayPressed.setVisibility(View.INVISIBLE);
		holidayNormal.setVisibility(View.VISIBLE);
		moodPressed.setVisibility(View.INVISIBLE);
		moodNormal.setVisibility(View.VISIBLE);
		hotNormal.setVisibility(View.VISIBLE);
		hotPressed.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns the review picture cut to the preview area height for output. A picture of exactly
	 * screen size is always cut, even from the gallery. Other gallery pictures, and pictures
	 * shorter than the area, come back as they are; the rest lose equal rows at top and bottom.
	 * Example: a 720x1280 bitmap with area height 1000 keeps rows 140 to 1139.
	 */
	final Bitmap getCroppedBitmap() {
		Bitmap croppedBitmap = currentBitmap;
		if ((croppedBitmap.getWidth() == screenWidth)
				&& (croppedBitmap.getHeight() == screenHeight)) {
			croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0,
					(croppedBitmap.getHeight() - getPreviewAreaHeight()) / 2,
					croppedBitmap.getWidth(), getPreviewAreaHeight());
		} else if ((this.fromGallery)
				|| (croppedBitmap.getHeight() < getPreviewAreaHeight())) {
		} else {
			croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0,
					(croppedBitmap.getHeight() - getPreviewAreaHeight()) / 2,
					croppedBitmap.getWidth(), getPreviewAreaHeight());
		}
		return croppedBitmap;
	}

	/**
	 * Switches the controls from live capture to reviewing a still. The shutter becomes the done
	 * button, the photo button shows its pressed state and the rotate button appears, while
	 * preview-only controls and the SurfaceView are hidden. Clearing the previewing flag also
	 * stops touch focus.
	 */
	final void resetCaptureUi() {
		this.photoNormalButton.setVisibility(View.GONE);
		this.photoPressButton.setVisibility(View.VISIBLE);
		this.takePicButton.setVisibility(View.GONE);
		this.takePicDoneButton.setVisibility(View.VISIBLE);
		this.gridLayout.setVisibility(View.GONE);
		this.flashFrame.setVisibility(View.GONE);
		this.cameraTransferButton.setVisibility(View.GONE);
		this.cameraOrientationButton.setVisibility(View.VISIBLE);
		this.gridButton.setVisibility(View.GONE);
		this.zoomLayout.setVisibility(View.INVISIBLE);
		this.surfaceView.setVisibility(View.INVISIBLE);
		this.focusView.setVisibility(View.INVISIBLE);
		this.zoomHintView.setVisibility(View.GONE);
		this.cameraOrientationButton.setVisibility(View.VISIBLE);
		this.viewState.setPreviewing(false);
		this.viewState.setPreviewShown(false);
	}

	/**
	 * Height between the head and bottom bars. Before the first layout pass the head bar reports
	 * 0, so the bars are estimated as 130 times WeatherUtils.getScreenDensity(). For a 1280 screen
	 * at density 2, that gives 1280 - 260 = 1020.
	 */
	final int getPreviewAreaHeight() {
		if (headLayout.getHeight() > 0) {
			return screenHeight - headLayout.getHeight()
					- bottomLayout.getHeight();
		} else {
			return (int) (screenHeight - 130F * WeatherUtils.getScreenDensity());
		}
	}

	/**
	 * Runs DailyStatisticsTask when today's yyyyMMdd date differs from the user_statistics
	 * preference. The default -1 never matches a date, so a missing entry also triggers the task.
	 * Exceptions are printed and swallowed.
	 */
	final void reportStatistics() {
		try {
			if (!new SimpleDateFormat("yyyyMMdd").format(new Date()).equals(userPrefs.getString(
					"user_statistics", "-1").trim()))
				new DailyStatisticsTask(this).execute(new Void[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts message 1 to statusHandler for 60 seconds later, starts the location client if needed
	 * and requests a fix. Without network it only shows a toast and posts nothing.
	 */
	private void startLocate() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			Message msg = statusHandler.obtainMessage();
			msg.what = 1;
			statusHandler.sendMessageDelayed(msg, 60000L);
			if (!getLocationClient().isStarted()) {
				getLocationClient().start();
			}
			getLocationClient().requestLocation();
		} else {
			Toast.makeText(this, R.string.fail_to_locate, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds the location client on first use, with the key from Gl.getSignKey, the location
	 * callback, and options asking for GPS, address and nearby-place details. It then starts the
	 * client when the network is up. Later calls return the same client.
	 */
	private com.baidu.location.LocationClient getLocationClient() {
		if (locationClient == null) {
			locationClient = new com.baidu.location.LocationClient(this);
			locationClient.setKey(Gl.getSignKey());
			locationClient.registerLocationListener(locationCallback);

			com.baidu.location.LocationOptions options = new com.baidu.location.LocationOptions();

			options.setOpenGps();

			options.setCoorType("bd09ll");

			options.setIsNeedAddress();

			options.setServiceName("com.baidu.location.service_v2.9");

			options.setAddrType("all");

			options.setScanSpan(100);

			options.setIgnoreKillProcess();
			options.setIsNeedLocationDescribe();

			options.setIsNeedLocationPoiList();
			options.setIgnoreCacheException();

			options.applyDefaults();
			locationClient.setLocOption(options);

			if (NetworkUtil.isNetworkAvailable(this)) {
				// The nested getLocationClient calls find the field already set and return it, so
				// nothing is built twice.
				if (!getLocationClient().isStarted())
					getLocationClient().start();
			} else {
				Toast.makeText(this, R.string.fail_to_locate, Toast.LENGTH_LONG).show();
			}
		}

		return locationClient;
	}

	/**
	 * Opens the front or back camera, as viewState selects, only when none is held, then lays out
	 * the preview and registers CameraErrorCallback. The field is assigned before getPreviewSize
	 * runs, so that method's own openCamera call returns this camera instead of opening another.
	 * Returns null when the device gives no camera.
	 */
	final Camera openCamera() {
		if (camera == null) {
			camera = CameraUtils.openCamera(Boolean.valueOf(viewState
					.isBackCamera()));
			if (camera == null)
				return null;
			layoutPreview(getPreviewSize().height, getPreviewSize().width);
			camera.setErrorCallback(new CameraErrorCallback(this));
		}
		return camera;
	}

	/**
	 * Stops and releases the held camera and nulls the field so the next openCamera reopens it.
	 * The parameters are read before release, because a released Camera can no longer be used.
	 */
	void releaseCamera() {
		if (camera != null) {
			if (viewState.isBackCamera()) {
				savedParameters = camera.getParameters();
			}
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	// The camera died (Camera.ErrorCallback): release it, reopen it and restart the preview.
	final void handleCameraError() {
		// Release comes first so that openCamera finds the field null and opens a fresh camera;
		// any failure goes to CrashHandler.report.
		try {
			releaseCamera();
			camera = openCamera();
			configureCamera(camera);
			camera.startPreview();
		} catch (Exception ex) {
			CrashHandler.report(ex);
		}
	}

	/**
	 * Null when no camera is held; otherwise each call asks the camera again through
	 * getParameters.
	 */
	final Camera.Parameters getCameraParameters() {
		if (camera != null) {
			return camera.getParameters();
		}
		return null;
	}

	/**
	 * Throws if waterMarks is null or currentIndex lies outside it, so setupWaterMarks must have
	 * run first.
	 */
	private WaterMarkView currentMark() {
		return (WaterMarkView) waterMarks.get(currentIndex);
	}

	/**
	 * Pushes viewState's bounds and scale to every watermark, then keeps only the current one
	 * inside the bounds. If a mark throws, the loop skips the remaining marks, but the exception
	 * is printed and the current mark is still adjusted.
	 */
	private void updateMarks() {
		Rect region = viewState.getBounds();
		float scale = viewState.getScale();
		try {
			for (Object markObj : waterMarks) {
				WaterMarkView mark = (WaterMarkView) markObj;
				mark.applyBounds(region, scale);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		currentMark().keepInBounds();
	}

	/**
	 * Unlike startLocate, it posts no delayed status message and calls requestLocationUpdate
	 * instead of requestLocation.
	 */
	public final void refreshLocation() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (!getLocationClient().isStarted()) {
				getLocationClient().start();
			}
			getLocationClient().requestLocationUpdate();
		} else {
			Toast.makeText(this, R.string.fail_to_locate, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final ArrayList getMarkList() {
		return (ArrayList) waterMarks;
	}

	@Override
	public final Context getContext() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			if (data != null)
				loadImageFromUri(data.getData());
		} else {
			picShowView.setVisibility(View.INVISIBLE);
			surfaceView.setVisibility(View.VISIBLE);
			photoNormalButton.setVisibility(View.VISIBLE);
			photoPressButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// Declared here so that the finally block of the image-capture save can close it.
		OutputStream os = null;
		int id = view.getId();

		switch (id) {
		// Closing clears all category flags, hides the pager and dots, and returns the weather,
		// holiday and mood icons to normal.
		case com.dradenix.kn.R.id.ib_close_watermark:
			MobclickAgent.onEvent(this, "watermarkTimes", "close");
			viewState.setWeatherSet(false);
			viewState.setSolarTermMark(false);
			viewState.setHolidaySet(false);
			if (watermarkLayout.isShown()) {
				slideAnimator.slideOut();
			}
			viewPager.setVisibility(View.GONE);
			dotContainer.setVisibility(View.GONE);
			weatherNormal.setVisibility(View.VISIBLE);
			holidayNormal.setVisibility(View.VISIBLE);
			moodNormal.setVisibility(View.VISIBLE);
			weatherPressed.setVisibility(View.INVISIBLE);
			holidayPressed.setVisibility(View.INVISIBLE);
			moodPressed.setVisibility(View.INVISIBLE);
			break;
		case com.dradenix.kn.R.id.iv_setting:
			MobclickAgent.onEvent(this, "menuBtnClickTimes");
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case com.dradenix.kn.R.id.tv_update:
			MobclickAgent.onEvent(this, "updateDataTimes");
			if (NetworkUtil.isNetworkAvailable(this)) {
				loadingLayout.setVisibility(View.VISIBLE);
				updatingText.setVisibility(View.VISIBLE);
				// Message 21 reaches tipHandler after six seconds, whether or not a location
				// arrives.
				tipHandler.sendEmptyMessageDelayed(21, 6000L);
				startLocate();
			} else {
				Toast.makeText(
						this,
						WeatherUtils
								.getStringResource(R.string.please_check_net),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case com.dradenix.kn.R.id.iv_c_grid:
			// The grid choice is kept in viewState so that returning to live capture restores it.
			if (gridLayout.isShown()) {
				gridLayout.setVisibility(View.GONE);
				viewState.setGridShown(false);
			} else {
				gridLayout.setVisibility(View.VISIBLE);
				viewState.setGridShown(true);
			}
			break;
		case com.dradenix.kn.R.id.iv_flashlight_auto:
			// The three flash buttons form a cycle: tapping the visible one applies a mode and
			// shows the next, auto to normal, normal to close, close to auto.
			MobclickAgent.onEvent(this, "flashModeSwitchTimes", "auto");
			Camera.Parameters autoParameters = getCameraParameters();
			autoParameters.setFlashMode("on");
			camera.setParameters(autoParameters);
			flashNormalButton.setVisibility(View.VISIBLE);
			flashAutoButton.setVisibility(View.GONE);
			flashCloseButton.setVisibility(View.GONE);
			break;
		case com.dradenix.kn.R.id.iv_flashlight_close:
			MobclickAgent.onEvent(this, "flashModeSwitchTimes", "close");
			Camera.Parameters closeParameters = getCameraParameters();
			closeParameters.setFlashMode("auto");
			camera.setParameters(closeParameters);
			flashNormalButton.setVisibility(View.GONE);
			flashAutoButton.setVisibility(View.VISIBLE);
			flashCloseButton.setVisibility(View.GONE);
			break;
		case com.dradenix.kn.R.id.iv_flashlight_normnal:
			MobclickAgent.onEvent(this, "flashModeSwitchTimes", "open");
			Camera.Parameters openParameters = getCameraParameters();
			openParameters.setFlashMode("off");
			camera.setParameters(openParameters);
			flashNormalButton.setVisibility(View.GONE);
			flashAutoButton.setVisibility(View.GONE);
			flashCloseButton.setVisibility(View.VISIBLE);
			break;
		case com.dradenix.kn.R.id.iv_camera_transfer:
			// Only with a front camera: release the current one, flip the flag so that openCamera
			// picks the other camera, then configure it and start its preview.
			if (CameraUtils.hasFrontCamera(this)) {
				MobclickAgent.onEvent(this, "cameraRearFrontSwitcherTimes");
				releaseCamera();
				viewState.setBackCamera(!viewState.isBackCamera());
				camera = openCamera();
				try {
					configureCamera(camera);
					camera.setDisplayOrientation(CameraUtils
							.getDisplayRotation(this));
					camera.startPreview();
				} catch (Exception ex) {
					CrashHandler.report(ex);
				}
			}
			break;
		case com.dradenix.kn.R.id.iv_camera_orientation:
			rotateBitmap(-90);
			break;
		// Opening the picker resets the capture flags and hides the review image; the result
		// arrives in onActivityResult with request code 1.
		case com.dradenix.kn.R.id.ib_photo_normnal:
			MobclickAgent.onEvent(this, "galleryTimes");
			viewState.setTakingPicture(false);
			viewState.setFocusing(false);
			viewState.setPreviewing(true);
			picShowView.setVisibility(View.INVISIBLE);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.PICK");
			intent.setType("image/*");
			startActivityForResult(intent, 1);
			break;
		case com.dradenix.kn.R.id.ib_photo_press:
			// Leaves review mode. Bounds return to the full preview area at scale 1 so the
			// watermarks refit, Gl.setPicturePath receives null, and the capture controls come
			// back, with flash and the zoom hint only for the back camera.
			viewState.setTakingPicture(false);
			viewState.setFocusing(false);
			viewState.setPreviewing(true);
			viewState.setBounds(new Rect(0, 0, screenWidth,
					getPreviewAreaHeight()));
			viewState.setScale(1.0F);
			updateMarks();
			Gl.setPicturePath(null);
			surfaceView.setVisibility(View.VISIBLE);
			picShowView.setVisibility(View.INVISIBLE);
			if (viewState.isBackCamera()) {
				zoomHintView.setVisibility(View.VISIBLE);
			}
			photoNormalButton.setVisibility(View.VISIBLE);
			photoPressButton.setVisibility(View.GONE);
			takePicButton.setVisibility(View.VISIBLE);
			takePicDoneButton.setVisibility(View.GONE);
			if (viewState.isBackCamera()) {
				flashFrame.setVisibility(View.VISIBLE);
			}
			gridButton.setVisibility(View.VISIBLE);
			cameraOrientationButton.setVisibility(View.GONE);
			if (CameraUtils.hasFrontCamera(this)) {
				cameraTransferButton.setVisibility(View.VISIBLE);
			}

			if (viewState.isGridShown()) {
				gridLayout.setVisibility(View.VISIBLE);
			} else {
				gridLayout.setVisibility(View.GONE);
			}
			break;
		case com.dradenix.kn.R.id.iv_takePic:
			MobclickAgent.onEvent(this, "snapTimes");
			// Ignored while a picture is being taken. With autofocus and the cooldown over, the
			// shutter focuses first with focusOnly cleared, and a tap during a running focus does
			// nothing. Otherwise the picture is taken at once.
			if ((camera != null) && (!viewState.isTakingPicture())) {
				viewState.setFocusOnly(false);
				if ((CameraUtils.hasAutoFocus(this))
						&& (viewState.isCooldownOver())) {
					if (!viewState.isFocusing()) {
						focusCamera(camera, false);
					}
				} else {
					camera.takePicture(null, null, pictureCallback);
				}
			}
			break;
		case com.dradenix.kn.R.id.iv_takePic_done:
			// For an image-capture caller, the cropped picture with the current watermark is
			// written as JPEG to EXTRA_OUTPUT. Without that extra, or if the write throws, a
			// downsampled bitmap goes back inline under data. Either way the activity finishes
			// with RESULT_OK.
			if (fromImageCapture) {
				Bundle extras = getIntent().getExtras();
				Uri saveUri = null;
				if (extras != null) {
					saveUri = (Uri) extras
							.getParcelable(MediaStore.EXTRA_OUTPUT);
				}
				Bitmap img = CameraUtils.applyOverlay(
						getCroppedBitmap(),
						currentMark().captureBitmap());
				if (saveUri != null) {
					try {
						os = getContentResolver().openOutputStream(saveUri);
						os.write(WeatherUtils.bitmapToJpegBytes(img));
						os.close();
						Logger.e("CaptureImageActivity", "result ok");
						setResult(RESULT_OK);
						finish();
					} catch (Exception ex) {
						setResult(
								RESULT_OK,
								new Intent(
										"inline-data")
										.putExtra(
												"data",
												WeatherUtils
														.decodeSampledBitmap(WeatherUtils
																.bitmapToJpegBytes(img))));
						finish();
					} finally {
						// Runs on both the success and the failure path, closing the stream and
						// restoring the capture flags.
						WeatherUtils.closeQuietly(os);
						viewState.setTakingPicture(false);
						viewState.setFocusing(false);
						viewState.setPreviewing(true);
					}
				} else {
					setResult(
							RESULT_OK,
							new Intent(
									"inline-data")
									.putExtra(
											"data",
											WeatherUtils
													.decodeSampledBitmap(WeatherUtils
															.bitmapToJpegBytes(img))));
					finish();
				}
			} else {
				// Otherwise the picture is saved with CameraUtils.saveBitmapToFile, the path and
				// bitmap go to Gl, and the share dialog opens. The watermark is merged in only
				// while the pager is visible.
				Intent shareIntent = new Intent();
				shareIntent.setClass(this, SharePlatformDialog.class);
				shareIntent.putExtra("isFromGallery", fromGallery);
				shareIntent.putExtra("orientation", this.orientation);
				if (viewPager.isShown()) {
					MobclickAgent.onEvent(this, "watermarkTimes","close");
					Bitmap finalBitmap = CameraUtils
							.applyOverlay(getCroppedBitmap(),
									currentMark().captureBitmap());
					Gl.setPicturePath(CameraUtils.saveBitmapToFile(
							"android_camera", finalBitmap));
					Gl.setCameraBitmap(finalBitmap);
					if (viewState.isWeatherSet()) {
						shareIntent.putExtra("is_weather_wm", true);
					} else if ((viewState.isHolidaySet()) && (this.currentIndex == 0)) {
						viewState.setSolarTermMark(true);
						shareIntent.putExtra("is_solar_wm", true);
					}

					MobclickAgent.onEvent(this, "waterMarkUseTimes", currentMark().getViewId());
				} else {
					Gl.setPicturePath(CameraUtils.saveBitmapToFile(
							"android_camera", getCroppedBitmap()));
					Gl.setCameraBitmap(getCroppedBitmap());
				}
				Gl.setViewState(viewState);
				startActivity(shareIntent);
			}

			break;
		case com.dradenix.kn.R.id.ib_shuiyin_normnal:
			if (watermarkLayout.isShown()) {
				slideAnimator.slideOut();
			} else {
				slideAnimator.slideIn();
			}
			break;
		case com.dradenix.kn.R.id.iv_zoom_hint:
			Logger.e("CaptureImageActivity", "camera supported zoom");
			// The zoom bar's range is the camera's maximum zoom index, and a new listener is set
			// each time the bar opens.
			if (!zoomLayout.isShown()) {
					if (getCameraParameters().isZoomSupported()) {
						zoomLayout.setVisibility(View.VISIBLE);
						zoomSeekBar
								.setMax(getCameraParameters().getMaxZoom());
						zoomSeekBar
								.setOnProgressChangeListener(new ZoomChangeListener(this));
					} else {
						Toast.makeText(
								this,
								WeatherUtils
										.getStringResource(R.string.support_zoom),
								Toast.LENGTH_SHORT).show();
					}
			} else {
				zoomLayout.setVisibility(View.INVISIBLE);
			}

			break;
		// Both weather icons do the same thing, but only the pressed one records an analytics
		// event.
		case R.id.iv_wm_weather_normnal:
			setupWaterMarks(WeatherUtils.getWeatherLayoutIds());
			showWeatherPanel();
			viewState.setWeatherSet(true);
			viewState.setSolarTermMark(false);
			viewState.setHolidaySet(false);
			break;
		case R.id.iv_wm_weather_pressed:
			MobclickAgent.onEvent(this, "watermarkTimes", "weather");
			setupWaterMarks(WeatherUtils.getWeatherLayoutIds());
			showWeatherPanel();
			viewState.setWeatherSet(true);
			viewState.setSolarTermMark(false);
			viewState.setHolidaySet(false);
			break;
		// Only the normal holiday icon logs an event. The solar-term flag is left untouched here;
		// the done button decides it.
		case R.id.iv_wm_holiday_normnal:
			MobclickAgent.onEvent(this, "watermarkTimes", "holiday");
			setupWaterMarks(WeatherUtils.getHolidayLayoutIds());
			showHolidayPanel();
			viewState.setHolidaySet(true);
			viewState.setWeatherSet(false);
			break;
		case R.id.iv_wm_holiday_pressed:
			setupWaterMarks(WeatherUtils.getHolidayLayoutIds());
			showHolidayPanel();
			viewState.setHolidaySet(true);
			viewState.setWeatherSet(false);
			break;
		// The panel comes first so the pager is already visible, and setupWaterMarks then leaves
		// the weather icon alone.
		case R.id.iv_wm_mood_normnal:
			MobclickAgent.onEvent(this, "watermarkTimes", "mood");
			showMoodPanel();
			setupWaterMarks(WeatherUtils.getMoodLayoutIds());
			viewState.setWeatherSet(false);
			viewState.setSolarTermMark(false);
			viewState.setHolidaySet(false);
			break;
		case R.id.iv_wm_mood_pressed:
			showMoodPanel();
			setupWaterMarks(WeatherUtils.getMoodLayoutIds());
			viewState.setWeatherSet(false);
			viewState.setSolarTermMark(false);
			viewState.setHolidaySet(false);
			break;
		case R.id.iv_wm_hot_normnal:
			MobclickAgent.onEvent(this, "watermarkTimes", "hot");
			showHotPanel();
			setupWaterMarks(WeatherUtils.getHotLayoutIds());
			viewState.setWeatherSet(false);
			viewState.setSolarTermMark(false);
			viewState.setHolidaySet(false);
			break;
		case R.id.iv_wm_hot_pressed:
			showHotPanel();
			setupWaterMarks(WeatherUtils.getHotLayoutIds());
			viewState.setWeatherSet(false);
			viewState.setSolarTermMark(false);
			viewState.setHolidaySet(false);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
		ShareSDK.initSDK(this);
		// viewState must exist before the views are wired and bounds are stored below.
		viewState = new ViewState();
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// When no register code is stored, or it is empty, DeviceRegisterTask is executed.
		if ((Gl.getUserRegisterCode() == null)
				|| ("".equals(Gl.getUserRegisterCode()))) {
			new DeviceRegisterTask().execute(new Void[0]);
			Logger.log("USERID", Gl.getUserRegisterCode());
		}
		this.viewPager = ((CustomViewPager) findViewById(R.id.vp));
		this.zoomSeekBar = ((SeekBar) findViewById(R.id.main_seekbar));
		this.dotContainer = ((LinearLayout) findViewById(R.id.ll_dote));
		this.surfaceView = ((SurfaceView) findViewById(R.id.sv));
		this.takePicButton = ((ImageView) findViewById(R.id.iv_takePic));
		this.takePicDoneButton = ((ImageView) findViewById(R.id.iv_takePic_done));
		this.photoNormalButton = ((ImageButton) findViewById(R.id.ib_photo_normnal));
		this.photoPressButton = ((ImageButton) findViewById(R.id.ib_photo_press));
		this.watermarkButton = ((ImageButton) findViewById(R.id.ib_shuiyin_normnal));
		this.closeWatermarkButton = ((ImageButton) findViewById(R.id.ib_close_watermark));
		this.weatherNormal = ((ImageView) findViewById(R.id.iv_wm_weather_normnal));
		this.weatherPressed = ((ImageView) findViewById(R.id.iv_wm_weather_pressed));
		this.holidayNormal = ((ImageView) findViewById(R.id.iv_wm_holiday_normnal));
		this.holidayPressed = ((ImageView) findViewById(R.id.iv_wm_holiday_pressed));
		this.moodNormal = ((ImageView) findViewById(R.id.iv_wm_mood_normnal));
		this.moodPressed = ((ImageView) findViewById(R.id.iv_wm_mood_pressed));
		this.hotNormal = ((ImageView) findViewById(R.id.iv_wm_hot_normnal));
		this.hotPressed = ((ImageView) findViewById(R.id.iv_wm_hot_pressed));
		this.cameraOrientationButton = ((ImageView) findViewById(R.id.iv_camera_orientation));
		this.cameraTransferButton = ((ImageView) findViewById(R.id.iv_camera_transfer));
		this.focusView = ((ImageView) findViewById(R.id.iv_focus));
		this.picShowView = ((ImageView) findViewById(R.id.iv_pic_show));
		this.watermarkLayout = ((LinearLayout) findViewById(R.id.ll_layout_shuiyin));
		this.loadingLayout = ((LinearLayout) findViewById(R.id.ll_loading_weather));
		this.gridLayout = ((LinearLayout) findViewById(R.id.ll_main_grid));
		this.headLayout = ((LinearLayout) findViewById(R.id.ll_head));
		this.bottomLayout = ((LinearLayout) findViewById(R.id.ll_bottom));
		this.zoomLayout = ((LinearLayout) findViewById(R.id.ll_zoom));
		this.zoomHintView = ((ImageView) findViewById(R.id.iv_zoom_hint));
		this.settingButton = ((ImageView) findViewById(R.id.iv_setting));
		this.gridButton = ((ImageView) findViewById(R.id.iv_c_grid));
		this.flashAutoButton = ((ImageView) findViewById(R.id.iv_flashlight_auto));
		this.flashCloseButton = ((ImageView) findViewById(R.id.iv_flashlight_close));
		this.flashNormalButton = ((ImageView) findViewById(R.id.iv_flashlight_normnal));
		this.flashFrame = ((FrameLayout) findViewById(R.id.fl_flight));
		this.updateButton = ((TextView) findViewById(R.id.tv_update));
		this.updatingText = ((TextView) findViewById(R.id.tv_update_ing));
		this.orientationListener = new CameraOrientationListener(this, this);
		this.slideAnimator = new SlideViewAnimator(this, this.watermarkLayout);
		getSharedPreferences(PrefKeys.mojiLogin, MODE_PRIVATE);
		userPrefs = getSharedPreferences(PrefKeys.userInfoPrefs, MODE_PRIVATE);
		getSharedPreferences(PrefKeys.authLoginInfo, MODE_PRIVATE);

		this.takePicButton.setOnClickListener(this);
		this.photoNormalButton.setOnClickListener(this);
		this.photoPressButton.setOnClickListener(this);
		this.watermarkButton.setOnClickListener(this);
		this.cameraTransferButton.setOnClickListener(this);
		this.cameraOrientationButton.setOnClickListener(this);
		this.flashAutoButton.setOnClickListener(this);
		this.flashCloseButton.setOnClickListener(this);
		this.flashNormalButton.setOnClickListener(this);
		this.settingButton.setOnClickListener(this);
		this.gridButton.setOnClickListener(this);
		this.updateButton.setOnClickListener(this);
		this.zoomHintView.setOnClickListener(this);
		this.weatherNormal.setOnClickListener(this);
		this.weatherPressed.setOnClickListener(this);
		this.holidayNormal.setOnClickListener(this);
		this.holidayPressed.setOnClickListener(this);
		this.moodNormal.setOnClickListener(this);
		this.moodPressed.setOnClickListener(this);
		this.hotNormal.setOnClickListener(this);
		this.hotPressed.setOnClickListener(this);
		this.closeWatermarkButton.setOnClickListener(this);
		this.takePicDoneButton.setOnClickListener(this);

		// The head bar has no height yet, so these first bounds use getPreviewAreaHeight's
		// estimate.
		viewState.setBounds(new Rect(0, 0, screenWidth,
				getPreviewAreaHeight()));
		viewState.setScale(1.0F);
		if (!CameraUtils.hasFrontCamera(this)) {
			cameraTransferButton.setVisibility(View.GONE);
		}
		// The back camera is the default, and openCamera also lays out the preview.
		if (CameraUtils.hasCamera(this)) {
			viewState.setBackCamera(true);
			camera = openCamera();
		}
		Logger.e("screenWidth--screenHeight", screenWidth + "--"
				+ screenHeight);

		Camera.Size previewSize = getPreviewSize();

		if (previewSize != null)
			Logger.e("previewSizeWidth--previewSizeHeight",
					previewSize.width + "--" + previewSize.height);
		// Preview touches pass through TouchForwardListener and TouchDispatcher to
		// CameraGestureListener.
		WaterMarkFactory markBuilder = new WaterMarkFactory(new TouchDispatcher(
				new CameraGestureListener(this)));
		surfaceView.setOnTouchListener(new TouchForwardListener(markBuilder));
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are required for camera preview on old Android versions; newer versions
		// ignore this setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Weather watermarks are the default set. Location starts only when the network is up;
		// otherwise the loading overlay is hidden.
		setupWaterMarks(WeatherUtils.getWeatherLayoutIds());
		viewState.setWeatherSet(true);
		if (NetworkUtil.isNetworkAvailable(this)) {
			startLocate();
		} else {
			Toast.makeText(
					this,
					WeatherUtils
							.getStringResource(R.string.please_check_net),
					Toast.LENGTH_LONG).show();
			loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null)
			locationClient.stop();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within two seconds end the process. Example: a press at t=0 shows
			// the hint and stores the time; a press at t=1500 ms exits; a press at t=2500 ms shows
			// the hint again and restarts the window.
			long timeNow = System.currentTimeMillis();
			if (timeNow - lastBackPressTime > 2000L) {
				Toast.makeText(this, "再按一次退出程序!", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent matters because onResume reads the action and extras from getIntent.
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		Logger.e("CaptureImageActivity", "task id:" + getTaskId()
				+ "hashCode:" + this.hashCode());
		// Records whether the live preview was on screen, meaning no review picture was shown, so
		// onResume can bring the SurfaceView back. The camera is then released while paused, with
		// the back camera's settings saved.
		if (picShowView.isShown()) {
			viewState.setPreviewShown(false);
		} else {
			viewState.setPreviewShown(true);
		}
		surfaceView.setVisibility(View.INVISIBLE);
		orientationListener.disable();
		releaseCamera();
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Logger.e("CaptureImageActivity", "task id:" + getTaskId()
				+ "hashCode:" + this.hashCode());
		// Message 0 goes to statusHandler seven seconds later.
		statusHandler.sendEmptyMessageDelayed(0, 7000L);
		// A focus still pending from before the pause would otherwise keep the shutter and touch
		// focus blocked.
		viewState.setFocusing(false);
		if (orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		}
		// Reopens the camera released in onPause; the SurfaceView is shown again only if the live
		// preview was showing at pause.
		if (camera == null) {
			camera = openCamera();
			if (viewState.isPreviewShown()) {
				surfaceView.setVisibility(View.VISIBLE);
			}
		}
		if (NetworkUtil.isNetworkAvailable(this)) {
			reportStatistics();
		} else {
			Toast.makeText(
					this,
					WeatherUtils.getStringResource(R.string.please_check_net),
					Toast.LENGTH_SHORT).show();
		}
		// IMAGE_CAPTURE changes what the done button does, and SEND loads the shared image from
		// EXTRA_STREAM straight into review mode.
		fromImageCapture = "android.media.action.IMAGE_CAPTURE"
				.equals(getIntent().getAction());
		fromSendIntent = "android.intent.action.SEND".equals(getIntent()
				.getAction());

		if (fromSendIntent) {
			fromGallery = true;
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				Uri imageUri = (Uri) bundle.getParcelable("android.intent.extra.STREAM");
				loadImageFromUri(imageUri);
			}
		}

		// Every existing watermark gets onLoad after each resume.
		if ((waterMarks != null) && (waterMarks.size() != 0)) {
			ArrayList marks = getMarkList();
			for (Object markObj : marks) {
				WaterMarkView mark = (WaterMarkView) markObj;
				mark.onLoad();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new executor is made on each start, because onStop shuts the previous one down and a
		// shut-down executor cannot be restarted. The sender first runs after one second, then
		// every two.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new CaptureImageMessageSender(this),1L, 2L, TimeUnit.SECONDS);
	}

	@Override
	protected void onStop() {
		scheduler.shutdown();
		super.onStop();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Rebuilds all camera settings whenever the surface changes, then restarts the preview.
		// The preview is stopped first because its size may not change while it runs; a failure to
		// stop is only printed.
		camera = openCamera();
		if (camera == null)
			return;
		try {
			camera.stopPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Camera.Parameters parameters = getCameraParameters();
		parameters.setPictureFormat(ImageFormat.JPEG);
		// JPEG quality 85 is set through the raw parameter key.
		parameters.set("jpeg-quality", 85);

		Camera.Size previewSize = getPreviewSize();
		Camera.Size pictureSize = getPictureSize();
		Logger.d(
				"CaptureImageActivity",
				"preview:" + previewSize.width + "-" + previewSize.height
						+ "param" + width + "-" + height);
		Logger.d(
				"CaptureImageActivity",
				"pictureSize:" + pictureSize.width + "-" + pictureSize.height
						+ "param" + width + "-" + height);
		parameters.setPreviewSize(previewSize.width, previewSize.height);
		parameters.setPictureSize(pictureSize.width, pictureSize.height);

		// The flash mode follows whichever flash button is visible; if none is visible, the camera
		// keeps its current mode.
		if (CameraUtils.hasFlash(this)) {
			if (flashAutoButton.isShown()) {
				parameters.setFlashMode("auto");
			} else if (flashNormalButton.isShown()) {
				parameters.setFlashMode("on");
			} else if (flashCloseButton.isShown()) {
				parameters.setFlashMode("off");
			}
		}
		// The autofocus callback is created only on devices with autofocus.
		if (CameraUtils.hasAutoFocus(this)) {
			autoFocusCallback = new AutoFocusCallback(this);
		}
		if ((viewState.isBackCamera()) && (!this.flashFrame.isShown())) {
			this.flashFrame.setVisibility(View.VISIBLE);
		}
		if (parameters.isZoomSupported()) {
			if (viewState.isBackCamera()) {
				this.zoomHintView.setVisibility(View.VISIBLE);
				resetZoom(parameters);
			} else {
				this.zoomHintView.setVisibility(View.GONE);
				this.zoomLayout.setVisibility(View.GONE);
			}
		} else {
			this.zoomHintView.setVisibility(View.GONE);
			this.zoomLayout.setVisibility(View.GONE);
		}

		// Any failure while applying settings or starting the preview goes to CrashHandler.report
		// and leaves the preview stopped.
		try {
			camera.setParameters(parameters);
			camera.setPreviewDisplay(surfaceHolder);
			camera.setDisplayOrientation(CameraUtils.getDisplayRotation(this));
			camera.startPreview();
		} catch (Exception e) {
			CrashHandler.report(e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Only lays out the preview and marks it as previewing; the parameters and the preview
			// start come in surfaceChanged, which always follows surfaceCreated.
			if (camera != null) {
				Camera.Size previewSize = getPreviewSize();
				layoutPreview(previewSize.height, previewSize.width);
				viewState.setPreviewing(true);
			}
		} catch (Exception e) {
			Logger.log("CaptureImageActivity",
					"IOException caused by setPreviewDisplay()",
					e);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The preview must stop before the surface goes away; the camera itself is released in
		// onPause.
		if (camera != null)
			camera.stopPreview();
	}
}
