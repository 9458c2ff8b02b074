package com.lannovel.model;

import java.util.Vector;

/**
 * Result of creating an alert: the alert's id and seed, its title and message. The errors read
 * null unless the server reported some.
 */
public class CreateAlert extends AlertsOrAdsInfo {
	private String title = null;
	private String message = null;
	private Vector error = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Vector getError() {
		return error;
	}

	public void setError(Vector error) {
		this.error = error;
	}
}
