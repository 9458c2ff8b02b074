/*
 * Wraps a single locality name, which stays null until set.
 */
package com.lannovel.model;

public class Locality {
  private String localityName=null;

public String getLocalityName() {
	return localityName;
}

public void setLocalityName(String localityName) {
	this.localityName = localityName;
}
}
