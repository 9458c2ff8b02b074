/*
 * Shows a "Loading...." progress screen on its own thread; progressBarForGallery joins this thread
 * before it starts the gallery thread.
 */
package com.lannovel.ui;

/**
 * multithreading class for loading
 * 
 *
 */
class LannovelTakeAndUploadImageLoadingThread extends Thread {
	LannovelTakeAndUploadImage owner = null;

	LannovelTakeAndUploadImageLoadingThread(LannovelTakeAndUploadImage owner) {
		this.owner = owner;
	}

	public void run() {
		ProgressBarExample b = new ProgressBarExample();
		b.setTitle("Loading....");
		b.show();

	}
}
