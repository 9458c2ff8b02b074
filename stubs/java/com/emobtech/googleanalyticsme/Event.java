/*
 * Stand-in for the analytics tracker library (com.emobtech.googleanalyticsme): an event.
 */
package com.emobtech.googleanalyticsme;

public class Event extends Request {

	private final String text;

	public Event(String category, String action, String label, Integer value) {
		text = "event " + category + " " + action + " " + label + " " + value;
	}

	public String toString() {
		return text;
	}
}
