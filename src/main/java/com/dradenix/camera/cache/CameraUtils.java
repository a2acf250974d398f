/*
 * Static helpers for a camera screen. They open a camera by facing, check hardware features,
 * choose picture-matched preview sizes, convert display and sensor rotation to degrees, and save
 * captured bitmaps. Saving runs saveImageAsync, then PictureSaveTask on a one-off thread. That
 * task calls saveBitmapToFile to write a JPEG under DCIM/Camera, then insertImageIntoMediaStore to
 * register and broadcast it. Calls share no state beyond the log tag.
 */
package com.dradenix.camera.cache;

import com.baidu.location.WeatherUtils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import com.dradenix.camera.cache.log.Logger;

public class CameraUtils {
    private static final String tag = CameraUtils.class.getSimpleName();

    /**
     * With an overlay, returns the combined bitmap. With a null overlay, or if combining throws,
     * returns the original bitmap unchanged.
     */
    public static Bitmap applyOverlay(Bitmap originalBitmap, Bitmap overlay) {
        Bitmap workingBitmap = originalBitmap;
        try {
            if (overlay != null) {
                workingBitmap = WeatherUtils.combineBitmaps(originalBitmap, overlay);
            } else {
                workingBitmap = originalBitmap;
            }
        } catch (Exception e) {
        }
        return workingBitmap;
    }

    /**
     * Keeps only sizes whose aspect ratio is within 0.1 of width/height, and among those picks the
     * height nearest the requested height. If none is within tolerance, it picks the nearest
     * height regardless of ratio. Example: for a request of 1280x720 (ratio 1.78), 640x480 (1.33)
     * is skipped, 1920x1080 differs by 360 and 1280x720 differs by 0, so 1280x720 wins.
     */
    public static Size chooseOptimalSize(final List<Size> sizes, final int width, final int height) {
        final double ASPECT_TOLERANCE = 0.1;
        final double aspectRatio = (double)width / height;

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // Try to find an size match aspect ratio and size
        for (Size size : sizes) {
            Logger.info(tag, "candidate size = " + size.width + "x" + size.height);
            final double ratio = (double)size.width / size.height;
            if (Math.abs(ratio - aspectRatio) > ASPECT_TOLERANCE)
                continue;
            // Strict less-than keeps the first size seen when height differences are equal.
            if (Math.abs(size.height - height) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - height);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the
        // requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        Logger.info(tag, "optimalSize size = " + optimalSize.width + "x" + optimalSize.height);
        return optimalSize;
    }

    /** A safe way to get an instance of the Camera object. */
    public static Camera openCamera(Boolean backCamera) {
        // A null backCamera counts as true. Only the first camera with the wanted facing is
        // opened. If opening it throws, the loop is left and no later camera is tried.
        Camera c = null;
        if (backCamera == null)
            backCamera = true;
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (backCamera && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    c = Camera.open(i);
                    break;
                } else if (!backCamera && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    c = Camera.open(i);
                    break;
                }
            }
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            Log.d("open camera", "not available");
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Insert the captured image into media store and broadcast it as a new
     * picture.
     */
    public static Uri insertImageIntoMediaStore(Context context, ContentResolver cr, String title,
            String filePath, int filesize, int orientation) {
        // The MIME type is fixed to JPEG, matching what saveBitmapToFile writes. The title also
        // forms the display name with ".jpg" added.
        String mime_type = "image/jpeg";
        Uri uri = null;

        try {
            ContentValues values = new ContentValues(9);
            values.put(Images.Media.TITLE, title);
            values.put(Images.Media.DISPLAY_NAME, title + ".jpg");
            values.put(Images.Media.MIME_TYPE, mime_type);
            // DATE_TAKEN is the time of this call, not a time read from the file.
            values.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(Images.Media.DATA, filePath);
            values.put(Images.Media.ORIENTATION, orientation);
            values.put(Images.Media.SIZE, filesize);

            try {
                // The insert and both broadcasts share one catch that swallows any Throwable. If
                // the insert throws, null is returned. If a broadcast throws after the insert, the
                // inserted uri is still returned.
                uri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
                context.sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", uri));
                context.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));
            } catch (Throwable ex) {
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.info(tag, "" + ex);
        }
        return uri;

    }

    public static Boolean hasAutoFocus(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera.autofocus");
    }

    public static Boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    public static Boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
    }

    /**
     * True only when the feature flag is declared and at least one camera reports front facing.
     */
    public static Boolean hasFrontCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature("android.hardware.camera.front")) {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Snaps an orientation in degrees to the nearest multiple of 90, with hysteresis. When
     * oldRotation is not -1, the result changes only if orientation is at least 50 degrees away
     * from it around the circle. Examples: old 0 and orientation 40 give diff 40, so 0 is kept.
     * Orientation 80 gives (45+80)/90*90 = 90. Orientation 350 with old -1 gives 395/90*90 = 360,
     * and mod 360 gives 0.
     */
    public static int snapRotation(int orientation, int oldRotation) {
        boolean relevant = true;
        if (oldRotation != -1) {
            int diff = Math.abs(orientation - oldRotation);
            // Takes the shorter way round the circle, so 350 against 10 gives 20, not 340.
            diff = Math.min(diff, 360 - diff);
            relevant = (diff >= 50);
        }

        if (relevant) {
            int newRotation = (45 + orientation) / 90 * 90;
            return (newRotation % 360);
        }

        return oldRotation;
    }

    /**
     * Maps the Surface rotation constant to degrees: ROTATION_0 to 90, ROTATION_90 to 0,
     * ROTATION_180 to 270 and ROTATION_270 to 180. Any other value yields 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        Logger.e(tag, "degree\t" + degree);
        return degree;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the external storage root +
     * /DCIM/Camera/<name>.jpg and returns its absolute path. Returns null if compress reports
     * failure or writing throws. The Camera folder is not created here, so it must already exist
     * for the stream to open.
     */
    public static String saveBitmapToFile(String name, Bitmap bitmap) {
        String dcim_path = Environment.getExternalStorageDirectory().toString();
        File dcim_dir = new File(dcim_path, Environment.DIRECTORY_DCIM);
        String folder_name = dcim_dir.toString() + "/Camera";
        String filename = folder_name + "/" + name + ".jpg";

        File imageFile = new File(filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos))
                return null;
        } catch (Exception ex) {
            Logger.info(tag, "" + ex);
            return null;
        } finally {
            try {
                fos.close();
            } catch (Exception ex) {
                Logger.info(tag, "" + ex);
            }
        }
        return imageFile.getAbsolutePath();
    }

    /**
     * Returns each preview size whose width/height ratio equals that of some supported picture
     * size, with no repeats, or null when cam is null. Example: a 4000x3000 picture size (4/3)
     * admits a 640x480 preview but not 1280x720.
     */
    public static List getMatchingPreviewSizes(Camera cam) {
        List matchingPreviewSizes = null;
        if (cam != null) {
            List<Size> pictureSizes = cam.getParameters().getSupportedPictureSizes();
            List<Size> previewSizes = cam.getParameters().getSupportedPreviewSizes();

            matchingPreviewSizes = new ArrayList<Size>();
            for (Size pictureSize : pictureSizes) {
                double pictureAspectRatio = (double)pictureSize.width / pictureSize.height;
                for (Size previewSize : previewSizes) {
                    double previewAspectRatio = (double)previewSize.width / previewSize.height;
                    // Exact double equality holds for sizes with the same reduced ratio, because
                    // each quotient is the correctly rounded value of the same fraction. contains
                    // relies on Size equality to drop repeats.
                    if (previewAspectRatio == pictureAspectRatio
                            && !matchingPreviewSizes.contains(previewSize))
                        matchingPreviewSizes.add(previewSize);
                }
            }
        }
        return matchingPreviewSizes;
    }

    /**
     * Each call creates its own single-thread executor. Calling shutdown right after execute lets
     * the queued save finish and then ends the thread, so nothing needs closing later.
     */
    public static void saveImageAsync(Bitmap b, Context ctx, int orientation) {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.execute(new PictureSaveTask(ctx, b, orientation));
        executor.shutdown();
    }
}
