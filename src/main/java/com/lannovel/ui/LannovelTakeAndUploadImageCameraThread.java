/*
 * Runs the owner's getCamera on its own thread, started only after the camera loading thread has
 * been joined.
 */
package com.lannovel.ui;

/**
 * multithreading class for opening the camera
 * 
 *
 */
class LannovelTakeAndUploadImageCameraThread extends Thread {
	LannovelTakeAndUploadImage owner = null;

	LannovelTakeAndUploadImageCameraThread(LannovelTakeAndUploadImage owner) {
		this.owner = owner;
	}

	public void run() {
		owner.getCamera();
	}
}
