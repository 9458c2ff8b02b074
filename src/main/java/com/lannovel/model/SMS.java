/*
 * Holds the outcome of contacting an advertiser as twelve strings, in three groups: SMS status,
 * message and error; e-mail message and error; and click-to-call status, message and error. Each
 * group is set on its own, so one object can carry just one of them, and any field never set reads
 * null.
 */
package com.lannovel.model;

/**
 * Result of sending an SMS, an e-mail or a call request to an advertiser. Each field reads null
 * until set.
 */
public class SMS {
	private String adStatus = null;
	private String adId = null;
	private String mobileNo = null;
	private String status = null;
	private String message = null;
	private String errorType = null;
	private String errorMsg = null;
	private String emailMsg = null;
	private String emailError = null;
	private String clickToCallStatus = null;
	private String clickToCallMessage = null;
	private String clickToCallError = null;

	public void setAdStatus(String adStatus) {
		this.adStatus = adStatus;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Of the SMS group, only the message can be read back.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getEmailMsg() {
		return emailMsg;
	}

	public void setEmailMsg(String emailMsg) {
		this.emailMsg = emailMsg;
	}

	public void setEmailError(String emailError) {
		this.emailError = emailError;
	}

	/**
	 * Of the click-to-call group, only the status can be read back; its message and error have
	 * setters only.
	 */
	public String getClickToCallStatus() {
		return clickToCallStatus;
	}

	public void setClickToCallStatus(String clickToCallStatus) {
		this.clickToCallStatus = clickToCallStatus;
	}

	public void setClickToCallMessage(String clickToCallMessage) {
		this.clickToCallMessage = clickToCallMessage;
	}

	public void setClickToCallError(String clickToCallError) {
		this.clickToCallError = clickToCallError;
	}
}
