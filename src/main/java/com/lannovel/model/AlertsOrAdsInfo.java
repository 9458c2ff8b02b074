/*
 * Holds four text values for one alert entry: a category id, an alert id, a seed and a
 * description. Each field starts null, and each setter stores the given reference unchanged for
 * its getter to return.
 */
package com.lannovel.model;

public class AlertsOrAdsInfo {
  private String metaCatID = null;
  private String alertID =null;
  private String seed = null;
  private String alertDescription = null;

  public String getAlertDescription() {
	return alertDescription;
}

public void setAlertDescription(String alertDescription) {
	this.alertDescription = alertDescription;
}

public String getMetaCatID() {
	return metaCatID;
}

public void setMetaCatID(String metaCatID) {
	this.metaCatID = metaCatID;
}

public String getAlertID() {
	return alertID;
}

public void setAlertID(String alertID) {
	this.alertID = alertID;
}

public String getSeed() {
	return seed;
}

public void setSeed(String seed) {
	this.seed = seed;
}
}
