package com.dradenix.camera.cache;

import java.io.OutputStream;

import lib.net.http.entity.base.BaseHttpEntity;

public final class ProgressHttpEntity extends BaseHttpEntity {

    private final ProgressListener progressListener;

    public ProgressHttpEntity(final ProgressListener progressListener) {
      this.progressListener = progressListener;
    }

    @Override
    public final void writeTo(final OutputStream out) {
      super.writeTo(new ProgressOutputStream(out, progressListener, getContentLength()));
    }
}
