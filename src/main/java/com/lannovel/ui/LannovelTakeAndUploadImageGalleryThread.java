/*
 * Runs the owner's gallery method on its own thread, after progressBarForGallery has joined the
 * loading thread.
 */
package com.lannovel.ui;

/**
 * multithreading class for opening the gallery
 * 
 *
 */
class LannovelTakeAndUploadImageGalleryThread extends Thread {
	LannovelTakeAndUploadImage owner = null;

	LannovelTakeAndUploadImageGalleryThread(LannovelTakeAndUploadImage owner) {
		this.owner = owner;
	}

	public void run() {
		owner.gallery();
	}
}
