/*
 * Holds the strings that come back from a login or registration: the auth code and message, the
 * message type, the user's id and password, and the user's city. Every field is set and read as
 * given, with no parsing, and reads null until set.
 */
package com.lannovel.model;

/**
 * Result of a login or registration. Each field reads null until set.
 */
public class Login {
	private String authCode = null;
	private String authentication = null;
	private String authMessage = null;
	private String msgType = null;
	private String userId = null;
	/**
	 * The password is held as a plain string for as long as this object is kept.
	 */
	private String userPswd = null;
	private String userCityId = null;
	/**
	 * The city name can be set here but has no getter, so it cannot be read back through this
	 * class.
	 */
	private String cityName = null;

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getAuthentication() {
		return authentication;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}

	public String getAuthMessage() {
		return authMessage;
	}

	public void setAuthMessage(String authMessage) {
		this.authMessage = authMessage;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserPswd() {
		return userPswd;
	}

	public void setUserPswd(String userPswd) {
		this.userPswd = userPswd;
	}

	public String getUserCityId() {
		return userCityId;
	}

	public void setUserCityId(String userCityId) {
		this.userCityId = userCityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
