package com.lannovel.model;

/**
 * A city of the city list: its id and name, null until set.
 */
public class City {
	private String cityID = null;
	private String cityName = null;

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
