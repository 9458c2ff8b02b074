package com.lannovel.ui;

/**
 * Thread sending the SMS through the server
 * 
 *
 */
class LannovelSMSSendSMSThread extends Thread {
	/**
	 * Posts the message through the server off the caller's thread.
	 */
	LannovelSMSSend owner = null;

	LannovelSMSSendSMSThread(LannovelSMSSend owner) {
		this.owner = owner;
	}

	/**
	 * thread's run functionality is handled in this overridden method
	 */
	public void run() {

		owner.sendSMS();
	}
}
