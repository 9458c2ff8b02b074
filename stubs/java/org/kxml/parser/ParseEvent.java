/*
 * Stand-in for kXML 1's ParseEvent (org.kxml.parser), written for this project from its callers:
 * one event of the document, with kXML 1's type numbers (64 start tag, 16 end tag, 128 text,
 * 256 whitespace, 8 end of document).
 */
package org.kxml.parser;

import java.util.Vector;

import org.kxml.Attribute;
import org.kxml.Xml;

public class ParseEvent {

	public static final int END_DOCUMENT = 8;
	public static final int END_TAG = Xml.END_TAG;
	public static final int START_TAG = Xml.START_TAG;
	public static final int TEXT = 128;
	public static final int WHITESPACE = 256;

	private final int type;
	private final String name;
	private final String text;
	private final Vector attributes;

	ParseEvent(int type, String name, String text, Vector attributes) {
		this.type = type;
		this.name = name;
		this.text = text;
		this.attributes = attributes;
	}

	public int getType() {
		return type;
	}

	/** The tag's name, or null for text. */
	public String getName() {
		return name;
	}

	/** The text of a text event, or null for a tag. */
	public String getText() {
		return text;
	}

	public int getAttributeCount() {
		return attributes.size();
	}

	public Attribute getAttribute(int index) {
		return (Attribute) attributes.elementAt(index);
	}

	/** The attribute of that name, or null. */
	public Attribute getAttribute(String name) {
		for (int i = 0; i < attributes.size(); i++) {
			Attribute a = (Attribute) attributes.elementAt(i);
			if (a.getName().equals(name)) {
				return a;
			}
		}
		return null;
	}

	/** The attributes in document order. */
	public Vector getAttributes() {
		return attributes;
	}
}
