/*
 * Holds twenty strings for one ad in a listing, each set by its own setter and read back through a
 * getter where one exists. Nothing is parsed or checked: ids, dates and flags stay text, and a
 * field never set reads null. Callers fill it field by field, so an ad can be only partly filled.
 */
package com.lannovel.model;

/**
 * One ad of a listing. Each field reads null until set.
 */
public class Ads {
	private String adId = null;
	/**
	 * The click-to-call, SMS and e-mail fields are kept as the strings given, with no conversion
	 * to flags.
	 */
	private String click2call = null;
	private String sms = null;
	private String emailStatus = null;
	private String createdOn = null;
	private String userMobile = null;
	private String title = null;
	private String description = null;
	private String location = null;
	/**
	 * The city id and city name are set apart; no setter keeps one in step with the other.
	 */
	private String cityId = null;
	private String cityName = null;
	private String subCatId = null;
	private String subCatName = null;
	private String metaCatId = null;
	private String metaCatName = null;
	/**
	 * There are four separate image address slots; an ad with fewer images leaves the rest null,
	 * so each getter must be checked for null.
	 */
	private String imageURL1 = null;
	private String imageURL2 = null;
	private String imageURL3 = null;
	private String imageURL4 = null;
	/**
	 * All of the ad's attributes are held as one string here, unlike the vector of attribute
	 * objects in FullDetailAd.
	 */
	private String attributes = null;

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setClick2call(String click2call) {
		this.click2call = click2call;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	public String getEmailStatus() {
		return emailStatus;
	}

	public void setEmailStatus(String emailStatus) {
		this.emailStatus = emailStatus;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setSubCatId(String subCatId) {
		this.subCatId = subCatId;
	}

	public String getSubCatName() {
		return subCatName;
	}

	public void setSubCatName(String subCatName) {
		this.subCatName = subCatName;
	}

	public void setMetaCatId(String metaCatId) {
		this.metaCatId = metaCatId;
	}

	public String getMetaCatName() {
		return metaCatName;
	}

	public void setMetaCatName(String metaCatName) {
		this.metaCatName = metaCatName;
	}

	public String getImageURL1() {
		return imageURL1;
	}

	public void setImageURL1(String imageURL1) {
		this.imageURL1 = imageURL1;
	}

	public String getImageURL2() {
		return imageURL2;
	}

	public void setImageURL2(String imageURL2) {
		this.imageURL2 = imageURL2;
	}

	public String getImageURL3() {
		return imageURL3;
	}

	public void setImageURL3(String imageURL3) {
		this.imageURL3 = imageURL3;
	}

	public String getImageURL4() {
		return imageURL4;
	}

	public void setImageURL4(String imageURL4) {
		this.imageURL4 = imageURL4;
	}

	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}
}
