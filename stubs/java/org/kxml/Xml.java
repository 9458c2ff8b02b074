/*
 * Stand-in for kXML 1's Xml (org.kxml), written for this project from its callers: the event
 * types that a ParseEvent reports.
 */
package org.kxml;

public class Xml {

	public static final int END_TAG = 16;
	public static final int START_TAG = 64;
}
