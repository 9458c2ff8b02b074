package com.lannovel.ui;

/**
 * Thread sending the email to the server
 * 
 *
 */
class LannovelSendEmailThread extends Thread {
	/**
	 * Posts the email reply to the server off the caller's thread.
	 */
	LannovelSendEmail owner = null;

	LannovelSendEmailThread(LannovelSendEmail owner) {
		this.owner = owner;
	}

	/**
	 * thread's run functionality is handled in this overridden method
	 */
	public void run() {

		owner.sendEmail();
	}
}
