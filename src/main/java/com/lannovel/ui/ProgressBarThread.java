/*
 * Thread that only builds and shows a progress screen titled "Loading...." when run.
 */
package com.lannovel.ui;

class ProgressBarThread extends Thread {

	final LannovelErrorLogin errorLogin;
	
	ProgressBarThread(LannovelErrorLogin erLogin) {
		this.errorLogin = erLogin;
	}
	
	public void run()
	{
		ProgressBarExample b = new ProgressBarExample();
		b.setTitle("Loading....");
		b.show();
	}
}
