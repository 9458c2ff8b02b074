package com.lannovel.model;

/**
 * A page of ads that match the user's alerts, with the paging fields of ViewAds.
 */
public class Home extends ViewAds {
	private String numAlerts = null;
	private String homeTotalPages = null;

	public String getNumAlerts() {
		return numAlerts;
	}

	public void setNumAlerts(String numAlerts) {
		this.numAlerts = numAlerts;
	}

	public void setHomeTotalPages(String homeTotalPages) {
		this.homeTotalPages = homeTotalPages;
	}
}
