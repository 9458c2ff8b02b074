/*
 * Holds one ad in full as strings plus three vectors: its attributes, its images and the errors
 * reported for it. Setters store whatever they are given, with no checks, and unset fields read
 * null.
 */
package com.lannovel.model;

import java.util.Vector;

/**
 * An ad in full, as edited: its fields, attributes, images and the errors the server reported.
 * Each field reads null until set.
 */
public class FullDetailAd {
	/**
	 * The id fields (ad, city, subcategory, category) are kept apart from their names, and no
	 * setter keeps an id and its name in step.
	 */
	private String adID = null;
	private String sms = null;
	private String click2call = null;
	private String email = null;
	private String title = null;
	private String description = null;
	private String createdOn = null;
	private String location = null;
	private String cityID = null;
	private String cityName = null;
	private String subcatID = null;
	private String subcatName = null;
	private String metacatID = null;
	private String metaName = null;
	/**
	 * The setter stores the caller's vector itself, with no copy, and the getter hands back that
	 * same object, so a change made through either reference shows in both.
	 */
	private Vector attributesOfFullDetailAd = null;
	/**
	 * Null until set, not empty, so callers must check for null before calling size or elementAt.
	 */
	private Vector images = null;
	/**
	 * A null here differs from an empty vector; this class gives no way to tell "no errors" from
	 * "never set" except that difference.
	 */
	private Vector errors = null;

	public String getAdID() {
		return adID;
	}

	public void setAdID(String adID) {
		this.adID = adID;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	public void setClick2call(String click2call) {
		this.click2call = click2call;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setSubcatID(String subcatID) {
		this.subcatID = subcatID;
	}

	public void setSubcatName(String subcatName) {
		this.subcatName = subcatName;
	}

	public void setMetacatID(String metacatID) {
		this.metacatID = metacatID;
	}

	public void setMetaName(String metaName) {
		this.metaName = metaName;
	}

	public Vector getAttributesOfFullDetailAd() {
		return attributesOfFullDetailAd;
	}

	public void setAttributesOfFullDetailAd(Vector attributesOfFullDetailAd) {
		this.attributesOfFullDetailAd = attributesOfFullDetailAd;
	}

	public Vector getImages() {
		return images;
	}

	public void setImages(Vector images) {
		this.images = images;
	}

	public Vector getErrors() {
		return errors;
	}

	public void setErrors(Vector errors) {
		this.errors = errors;
	}
}
