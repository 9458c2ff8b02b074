/*
 * Stand-in for the analytics tracker library (com.emobtech.googleanalyticsme): a page view.
 */
package com.emobtech.googleanalyticsme;

public class PageView extends Request {

	private final String uri;

	public PageView(String uri) {
		this.uri = uri;
	}

	public String toString() {
		return "page view " + uri;
	}
}
