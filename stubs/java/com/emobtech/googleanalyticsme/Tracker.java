/*
 * Stand-in for the analytics tracker library (com.emobtech.googleanalyticsme): a tracker that
 * sends nothing and prints each page view or event that it is handed.
 */
package com.emobtech.googleanalyticsme;

public class Tracker {

	private final String trackingCode;

	private Tracker(String trackingCode) {
		this.trackingCode = trackingCode;
	}

	public static Tracker getInstance(String trackingCode) {
		return new Tracker(trackingCode);
	}

	public void addToQueue(Request request) {
		System.out.println("analytics " + trackingCode + ": " + request);
	}

	public void flush(boolean async) {
	}
}
