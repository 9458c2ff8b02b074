/*
 * Carries the outcome of an ad deletion as four strings: auth, error, message and delete status.
 * Nothing is checked or derived, and each setter replaces the stored value, which stays null until
 * set.
 */
package com.lannovel.model;

public class DeleteAd {
  private String adAuth = null;
  private String adError = null;
  private String adMessage = null;
  private String adDeleteStatus = null;

  public String getAdAuth() {
	return adAuth;
}

public void setAdAuth(String adAuth) {
	this.adAuth = adAuth;
}

public String getAdError() {
	return adError;
}

public void setAdError(String adError) {
	this.adError = adError;
}

public String getAdMessage() {
	return adMessage;
}

public void setAdMessage(String adMessage) {
	this.adMessage = adMessage;
}

public String getAdDeleteStatus() {
	return adDeleteStatus;
}

public void setAdDeleteStatus(String adDeleteStatus) {
	this.adDeleteStatus = adDeleteStatus;
}
}
