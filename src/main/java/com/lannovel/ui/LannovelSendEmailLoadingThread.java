package com.lannovel.ui;

/**
 * Thread running for the loading image..
 * 
 *
 */
class LannovelSendEmailLoadingThread extends Thread {
	/**
	 * Shows the progress screen, then ends, letting the caller's join return.
	 */
	LannovelSendEmail owner = null;

	LannovelSendEmailLoadingThread(LannovelSendEmail owner) {
		this.owner = owner;
	}

	/**
	 * thread's run functionality is handled in this overridden method
	 */
	public void run() {
		ProgressBarExample b = new ProgressBarExample();
		b.setTitle("Loading....");
		b.show();

	}
}
