/*
 * Collects the inputs and paged results of an ad search or browse. Query values such as keyword,
 * city id, locality, ad type and page sit beside result counts, paging flags and the list of ads.
 * Every field is a plain reference that defaults to null, and no accessor derives one field from
 * another.
 */
package com.lannovel.model;

import java.util.Vector;

public class SearchOrBrowse {
	private String searchkeyword = null;
	private String cityId = null;
	/**
	 * Page, counts, total pages and the hasPrev and hasNext flags are all kept as text; the code
	 * that reads them must turn them into numbers or booleans.
	 */
	private String page = null;
	private String locality = null;
	private String totalAds = null;
	private String showingAds = null;
	private String hasPrev = null;
	private String hasNext = null;
	private String adType = null;
	/**
	 * Raw Vector of ad entries that the accessors pass by reference, so callers cast its elements
	 * and share the same instance.
	 */
	private Vector AdsObjects = null;
	private String totalPages = null;
	 
	public String getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}

	public Vector getAdsObjects() {
		return AdsObjects;
	}

	public void setAdsObjects(Vector adsObjects) {
		AdsObjects = adsObjects;
	}

	public String getSearchkeyword() {
		return searchkeyword;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setSearchkeyword(String searchkeyword) {
		this.searchkeyword = searchkeyword;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getLocality() {
		return locality;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public String getTotalAds() {
		return totalAds;
	}

	public void setTotalAds(String totalAds) {
		this.totalAds = totalAds;
	}

	public String getShowingAds() {
		return showingAds;
	}

	public void setShowingAds(String showingAds) {
		this.showingAds = showingAds;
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

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

}
