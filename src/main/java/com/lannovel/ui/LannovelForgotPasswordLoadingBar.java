/*
 * Shows a "Loading...." progress screen on its own thread, which the forgot-password screen joins
 * before starting the sender thread.
 */
package com.lannovel.ui;

class LannovelForgotPasswordLoadingBar extends Thread {

	final LannovelForgotPassword forgotPassword;

	LannovelForgotPasswordLoadingBar(LannovelForgotPassword forgotPassword) {

		this.forgotPassword = forgotPassword;
	}

	public void run() {

		ProgressBarExample b = new ProgressBarExample();
		b.setTitle("Loading....");
		b.show();
	}

}
