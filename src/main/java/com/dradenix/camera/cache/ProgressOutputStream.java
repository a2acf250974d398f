package com.dradenix.camera.cache;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** 统计写出的字节数并通知 ProgressListener */
public final class ProgressOutputStream extends FilterOutputStream {
	private final ProgressListener listener;
	private final long total;
	private long transferred = 0;

	public ProgressOutputStream(OutputStream out, ProgressListener listener, long total) {
		super(out);
		this.listener = listener;
		this.total = total;
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
		count(len);
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
		count(1);
	}

	private void count(int len) {
		transferred += len;
		if (listener != null)
			listener.transferred(transferred, total);
	}
}
