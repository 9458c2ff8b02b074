package com.lannovel.model;

import java.util.Vector;

/**
 * A page of the user's alerts (AlertsOrAdsInfo), with the paging fields of ViewAds.
 */
public class ViewAlerts extends ViewAds {
	private Vector alerts = null;

	public Vector getAlerts() {
		return alerts;
	}

	public void setAlerts(Vector alerts) {
		this.alerts = alerts;
	}
}
