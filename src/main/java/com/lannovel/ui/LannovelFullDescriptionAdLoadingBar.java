/*
 * Shows a "Loading...." progress screen on its own thread, which is started and joined before the
 * image loader runs.
 */
package com.lannovel.ui;

class LannovelFullDescriptionAdLoadingBar extends Thread{

	final LannovelFullDescriptionAd ad;


	LannovelFullDescriptionAdLoadingBar(LannovelFullDescriptionAd ad){

		this.ad = ad;

	}

	public void run(){
		
			ProgressBarExample b = new ProgressBarExample();
			b.setTitle("Loading....");
			b.show();
		

	}

}
