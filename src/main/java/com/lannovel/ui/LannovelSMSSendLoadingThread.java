package com.lannovel.ui;

/**
 * Thread running for the loading image..
 * 
 *
 */
class LannovelSMSSendLoadingThread extends Thread {
	/**
	 * Shows the progress screen, then ends, letting the caller's join return.
	 */
	LannovelSMSSend owner = null;

	LannovelSMSSendLoadingThread(LannovelSMSSend owner) {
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
