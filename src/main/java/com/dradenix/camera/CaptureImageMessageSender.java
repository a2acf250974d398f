package com.dradenix.camera;

final class CaptureImageMessageSender implements Runnable {

	private CaptureImageActivity activity;

	CaptureImageMessageSender(CaptureImageActivity activity) {
		this.activity = activity;
	}

	
	public void run() {
		synchronized (CaptureImageActivity.class) {
			activity.tipHandler.sendEmptyMessage(4);
			activity.tipHandler.sendEmptyMessage(5);
		}
	}

}
