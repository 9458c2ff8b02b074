/*
 * Checked exception that records a severity level, an optional custom message and, when given a
 * throwable, that throwable's toString and message text. The four shorter constructors all lead
 * into the three-argument one, with ERR as the default severity. The error code and reference are
 * set afterwards through setters. getMessage then joins the stored pieces into one multi-line
 * string.
 */
package com.lannovel.model;

public class QuickrException extends Exception {

	public static int INFO  = 1;// Good to know, not necessary to know
	public static int DEBUG = 2;// Testing
	public static int ERR   = 3;// Errors

	/**
	 * Starts at -1, which matches none of INFO, DEBUG or ERR, but every constructor overwrites it.
	 */
	private int errType = -1;
	private String excTypeStr = null;
	private String excMsg = null;
	private String cusMsg = null; // available for all INFO/DEBUG/ERROR
	private String errCode = null;
	private String errRef = null;
	
	public QuickrException(Throwable t) {
		this(t, null);
	}
	public QuickrException(String cusMsg) {
		this(cusMsg, QuickrException.ERR);
	}
	public QuickrException(Throwable t, String cusMsg) {
		this(t, cusMsg, QuickrException.ERR);
	}
	public QuickrException(String cusMsg, int errType) {
		this(null, cusMsg, errType);
	}
	
	public QuickrException(Throwable t, String cusMsg, int errType) {
		this.errType = errType;
		System.out.println("Throwable :["+t+"]");
		if (t != null) {
			System.out.println("t.toString() :["+t.toString()+"]");
			this.excTypeStr = t.toString();
			System.out.println("t.getMessage() :["+t.getMessage()+"]");
			this.excMsg = t.getMessage();
		}
		if (cusMsg != null ) {
			this.cusMsg = cusMsg;
		}
		
		t=null;
	}

	public void setErrType(int errType) {
		this.errType = errType;
	}
	
	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
	public void setErrRef(String errRef) {
		this.errRef = errRef;
	}
	
	// Over riding parent class
	public String getMessage() {
		String errMsg = "";
		
		// Print Custom Message if client sent.
		if (this.cusMsg != null) {
			errMsg=errMsg.concat(this.cusMsg);
		}
		
		// Only ERR severity appends the code, reference, throwable type and throwable message;
		// INFO and DEBUG return just the custom message, or an empty string if there is none.
		if (this.errType == QuickrException.ERR) {
			// Empty strings are skipped like null; for example, cusMsg "Save failed" with errCode
			// "E1" yields "Save failed\nErr :E1".
			if (this.errCode != null && this.errCode.length()>0) {
				errMsg=errMsg.concat("\nErr :"+this.errCode);
			}
			if (this.errRef != null && this.errRef.length()>0) {
				errMsg=errMsg.concat("\nRef :"+this.errRef);
			}
			if (this.excTypeStr != null && this.excTypeStr.length()>0) {
				errMsg=errMsg.concat("\nType :"+this.excTypeStr);
			}
			if (this.excMsg != null && this.excMsg.length()>0) {
				errMsg=errMsg.concat("\nTrace :"+this.excMsg);
			}
		}
		return errMsg;
	}
	
	public int getErrType() {return errType;}
	public String getErrCode() {return errCode;}
	public String getErrRef() {return errRef;}
}
