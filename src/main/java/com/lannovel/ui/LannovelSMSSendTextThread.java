package com.lannovel.ui;

/**
 * Thread sending the text message from the device
 * 
 *
 */
class LannovelSMSSendTextThread extends Thread {
	/**
	 * Sends the typed text from the device off the caller's thread.
	 */
	LannovelSMSSend owner = null;

	LannovelSMSSendTextThread(LannovelSMSSend owner) {
		this.owner = owner;
	}

	/**
	 * thread's run functionality is handled in this overridden method
	 */
	public void run() {

		owner.sendTextMessage();
	}
}
