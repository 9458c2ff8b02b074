/*
 * Stand-in for kXML 1's Attribute (org.kxml), written for this project from its callers: one
 * attribute of a start tag.
 */
package org.kxml;

public class Attribute {

	private final String name;
	private final String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
