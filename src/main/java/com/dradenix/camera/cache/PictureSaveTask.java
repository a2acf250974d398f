/*
 * Runnable that saves one captured bitmap. It writes the JPEG through
 * CameraUtils.saveBitmapToFile, using the current time in milliseconds as the name. It then
 * registers that file, with its size and orientation, in the media store. If the file cannot be
 * written, nothing is registered.
 */
package com.dradenix.camera.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

final class PictureSaveTask implements Runnable {
    private Context context;
    private Bitmap bitmap;
    private int orientation;

    PictureSaveTask(Context context, Bitmap bitmap, int orientation) {
        this.context = context;
        this.bitmap = bitmap;
        this.orientation = orientation;
    }

    @Override
    public final void run() {
        ContentResolver cr = context.getContentResolver();
        String title = System.currentTimeMillis() + "";
        String filePath = CameraUtils.saveBitmapToFile(title, bitmap);
        if (filePath == null)
            return;

        File file = new File(filePath);
        int filesize = (int)file.length();
        CameraUtils.insertImageIntoMediaStore(context, cr, title, filePath, filesize, orientation);
    }
}
