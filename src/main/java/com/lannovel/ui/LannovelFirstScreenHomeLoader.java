/*
 * Runs the home-page work off the caller's thread, calling homePageForNonLogin when no password is
 * held and homePage otherwise.
 */
package com.lannovel.ui;

import com.lannovel.core.LannovelMidlet;

class LannovelFirstScreenHomeLoader extends Thread {

	final LannovelFirstScreen firstScreen;

	LannovelFirstScreenHomeLoader(LannovelFirstScreen firstScreen) {

		this.firstScreen = firstScreen;

	}

	public void run() {

		if (LannovelMidlet.MIDLET.nonLoginDetails.getPassword() == null) {

			firstScreen.homePageForNonLogin();

		} else {

			firstScreen.homePage();

		}
	}

}
