/*
 * Reads device orientation from the sensor, snaps each reading with CameraUtils.snapRotation
 * against the activity's current value, and stores the result on the activity. When the snapped
 * value changes while a captured bitmap is shown and it did not come from the gallery, the bitmap
 * is turned 90 degrees as the device crosses between the 0/90 and 180/270 halves.
 */
package com.dradenix.camera;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.dradenix.camera.cache.CameraUtils;
import com.dradenix.camera.cache.log.Logger;

/**
 * 处理方向变化的监听器。
 */
final class CameraOrientationListener extends OrientationEventListener {
    private CaptureImageActivity activity;

    public CameraOrientationListener(CaptureImageActivity activity, Context context) {
        // OrientationEventListener delivers readings only after enable() is called on it.
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Flat or unreadable device: the stored orientation is left as it was.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        orientation = CameraUtils.snapRotation(orientation, activity.orientation);
        // Kept from before the update so the old and new halves can be compared. For example,
        // going from 270 to 90 finds 270 > 90, so the bitmap turns by -90, and going from 90 to
        // 180 turns it by 90.
        final int previousOrientation = activity.orientation;
        if (orientation != activity.orientation) {
            activity.orientation = orientation;
            Logger.verbose("CameraOrientationEventListener",
                    "" + activity.orientation);
            if (activity.currentBitmap != null && activity.picShowView.isShown() && !activity.fromGallery) {
                switch (orientation) {
                    case 0:
                    case 90:
                        if (previousOrientation != ORIENTATION_UNKNOWN && previousOrientation > 90) {
                            activity.rotateBitmap(-90);
                        }
                        break;
                    case 180:
                    case 270:
                        if (previousOrientation != ORIENTATION_UNKNOWN && previousOrientation <= 90) {
                            activity.rotateBitmap(90);
                        }
                        break;
                }
            }
        }
    }
}
