/*
 * Multipart HTTP entity whose writeTo wraps the target stream in a ProgressOutputStream, given the
 * listener and the entity's total content length, so every part is written through that wrapper.
 */
package com.dradenix.camera.cache;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public final class ProgressHttpEntity extends MultipartEntity {

    private final ProgressListener progressListener;

    public ProgressHttpEntity(final ProgressListener progressListener) {
      this.progressListener = progressListener;
    }

    @Override
    public final void writeTo(final OutputStream out) throws IOException {
      super.writeTo(new ProgressOutputStream(out, progressListener, getContentLength()));
    }
}
