/*
 * Creates and shows a "Loading...." progress screen on its own thread; progressBarHomePage joins
 * it before starting the home loader.
 */
package com.lannovel.ui;

class LannovelFirstScreenLoadingBar extends Thread {

	final LannovelFirstScreen firstScreen;

	LannovelFirstScreenLoadingBar(LannovelFirstScreen firstScreen) {

		this.firstScreen = firstScreen;

	}

	public void run() {

		ProgressBarExample b = new ProgressBarExample();
		b.setTitle("Loading....");
		b.show();

	}

}
