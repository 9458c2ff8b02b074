/*
 * Runs the login screen's network login on its own thread.
 */
package com.lannovel.ui;

class UserAuthThread extends Thread {
	
	final LannovelErrorLogin errorLogin ;
	
	UserAuthThread(LannovelErrorLogin erLogin) {
		this.errorLogin = erLogin;
	}
	
	public void run()
	{
		errorLogin.userAuth();
	}
}
