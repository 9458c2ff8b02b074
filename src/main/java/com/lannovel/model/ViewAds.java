/*
 * Holds one page of ad listing data: the page number, total and shown counts, paging flags, ad
 * status and style, an auth value, a full ad description and the ad list. Fields start null and
 * setters store values as given, so the object can be filled in any order.
 */
package com.lannovel.model;

import java.util.Vector;

public class ViewAds {
	private String page = null;
	/**
	 * Total and showing are text like page, so any arithmetic on them needs parsing first.
	 */
	private String total = null;
	private String showing = null;
	private String hasPrev = null;
	private String hasNext = null;
	private String adStatus = null;
	private String adStyle = null;
	private String auth = null;
	private String FullAdDescription = null;
	/**
	 * Raw Vector of ads; callers cast its elements, and the getter returns the stored instance
	 * rather than a copy.
	 */
	private Vector AdsObjects = null;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getShowing() {
		return showing;
	}

	public void setShowing(String showing) {
		this.showing = showing;
	}

	public String getHasPrev() {
		return hasPrev;
	}

	public void setHasPrev(String hasPrev) {
		this.hasPrev = hasPrev;
	}

	public String getHasNext() {
		return hasNext;
	}

	public void setHasNext(String hasNext) {
		this.hasNext = hasNext;
	}

	public String getAdStatus() {
		return adStatus;
	}

	public void setAdStatus(String adStatus) {
		this.adStatus = adStatus;
	}

	public String getAdStyle() {
		return adStyle;
	}

	public void setAdStyle(String adStyle) {
		this.adStyle = adStyle;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void setAdsObjects(Vector adsObjects) {
		AdsObjects = adsObjects;
	}

	public Vector getAdsObjects() {
		return AdsObjects;
	}

	public String getFullAdDescription() {
		return FullAdDescription;
	}

	public void setFullAdDescription(String fullAdDescription) {
		FullAdDescription = fullAdDescription;
	}
}
