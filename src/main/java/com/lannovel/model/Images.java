package com.lannovel.model;

/**
 * One image of an ad: its name and address, null until set.
 */
public class Images {
	private String imageName = null;
	private String imageUrl = null;

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
