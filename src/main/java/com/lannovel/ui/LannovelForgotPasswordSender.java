/*
 * Runs the forgot-password request on a separate thread by calling userForgotPwd on the given
 * screen.
 */
package com.lannovel.ui;

class LannovelForgotPasswordSender extends Thread {

	final LannovelForgotPassword forgotPassword;

	LannovelForgotPasswordSender(LannovelForgotPassword forgotPassword) {

		this.forgotPassword = forgotPassword;
	}

	public void run() {

		forgotPassword.userForgotPwd();
	}

}
