package com.lannovel.model;

/**
 * The user's settings: e-mail, mobile number, city and, once logged in, the password (null when
 * logged out).
 */
public class NonLoginDetails {
	private City city = null;
	private String emailID = null;
	private String mobileNumber = null;
	private String password = null;

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
