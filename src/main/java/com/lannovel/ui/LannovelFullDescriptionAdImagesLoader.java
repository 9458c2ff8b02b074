/*
 * Keeps an ad title and its image URL list and, when run, hands them to viewImages on the given ad
 * screen, off the caller's thread.
 */
package com.lannovel.ui;

import java.util.Vector;

class LannovelFullDescriptionAdImagesLoader extends Thread{

	final LannovelFullDescriptionAd ad;
	private final String title;
	private final Vector imageURL;


	LannovelFullDescriptionAdImagesLoader(LannovelFullDescriptionAd ad, String title, Vector imageURL){

		this.ad = ad;
		this.title = title;
		this.imageURL = imageURL;

	}

	public void run(){
		
		
			ad.viewImages(title, imageURL);
		

	}

}
