/*
 * Shows a "Loading...." progress screen on its own thread; progressBarForGetCamera joins this
 * thread before it starts the camera thread.
 */
package com.lannovel.ui;

/**
 * multithreading class for loading
 * 
 *
 */
class LannovelTakeAndUploadImageCameraLoadingThread extends Thread {
	LannovelTakeAndUploadImage owner = null;

	LannovelTakeAndUploadImageCameraLoadingThread(LannovelTakeAndUploadImage owner) {
		this.owner = owner;
	}

	public void run() {
		ProgressBarExample b = new ProgressBarExample();
		b.setTitle("Loading....");
		b.show();

	}
}
