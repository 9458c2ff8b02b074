/*
 * Mutable holder that pairs an alert identifier with its description, both null until set through
 * the plain setters.
 */
package com.lannovel.model;

public class Alerts {
	public Alerts(){};
	
	private String alertID = null;
	private String alertDescription = null;
	
	public String getAlertID() {
		return alertID;
	}
	public void setAlertID(String alertID) {
		this.alertID = alertID;
	}
	public String getAlertDescription() {
		return alertDescription;
	}
	public void setAlertDescription(String alertDescription) {
		this.alertDescription = alertDescription;
	}
	
	
}
