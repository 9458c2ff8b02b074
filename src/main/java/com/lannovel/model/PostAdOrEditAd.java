/*
 * Holds the result of posting or editing an ad as three groups of values: the posted ad's id,
 * message and error list; an auth and seed pair; and an alert id, seed and text. Every field
 * starts null, and the accessors only store and return values, without checking or combining them.
 */
package com.lannovel.model;

import java.util.Vector;

public class PostAdOrEditAd {

	private String postAdsId = null;
	private String postAdsMessage = null;
	/**
	 * Raw Vector, so element types are unchecked and readers must cast; the getter returns the
	 * stored instance, so changes made through it show up here too.
	 */
	private Vector errorsInPostAds = null;

	
	private String auth = null;
	private String seed = null;
	
	
	private String alertID = null;
	private String alertSeed = null;
	private String alertString = null;

	public String getAlertID() {
		return alertID;
	}

	public void setAlertID(String alertID) {
		this.alertID = alertID;
	}

	public String getAlertSeed() {
		return alertSeed;
	}

	public void setAlertSeed(String alertSeed) {
		this.alertSeed = alertSeed;
	}

	public String getAlertString() {
		return alertString;
	}

	public void setAlertString(String alertString) {
		this.alertString = alertString;
	}

	public String getSeed() {
		return seed;
	}

	public void setSeed(String seed) {
		this.seed = seed;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getPostAdsId() {
		return postAdsId;
	}

	public void setPostAdsId(String postAdsId) {
		this.postAdsId = postAdsId;
	}

	public String getPostAdsMessage() {
		return postAdsMessage;
	}

	public void setPostAdsMessage(String postAdsMessage) {
		this.postAdsMessage = postAdsMessage;
	}

	public Vector getErrorsInPostAds() {
		return errorsInPostAds;
	}

	public void setErrorsInPostAds(Vector errorsInPostAds) {
		this.errorsInPostAds = errorsInPostAds;
	}

}
