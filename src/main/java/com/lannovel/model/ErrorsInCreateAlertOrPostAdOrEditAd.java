package com.lannovel.model;

/**
 * One error message the server reported, null until set.
 */
public class ErrorsInCreateAlertOrPostAdOrEditAd {
	private String error = null;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
