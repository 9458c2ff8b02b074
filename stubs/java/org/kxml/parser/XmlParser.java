/*
 * Stand-in for kXML 1's XmlParser (org.kxml.parser), written for this project from its callers.
 * It hands the tokenizing on to kXML 2 (org.kxml2.io.KXmlParser) and turns its events into kXML 1
 * events; a self-closing tag gives a start and an end event, and reading past the end of the
 * document throws.
 */
package org.kxml.parser;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

import org.kxml.Attribute;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {

	private static final Vector NONE = new Vector();

	private final KXmlParser parser = new KXmlParser();
	private ParseEvent next;
	private boolean ended;

	public XmlParser(Reader reader) throws IOException {
		try {
			parser.setInput(reader);
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage());
		}
	}

	private ParseEvent pull() throws IOException {
		if (ended) {
			throw new IOException("read past the end of the document");
		}
		try {
			int type = parser.next();
			switch (type) {
			case XmlPullParser.START_TAG:
				Vector attributes = new Vector();
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					attributes.addElement(new Attribute(parser.getAttributeName(i), parser.getAttributeValue(i)));
				}
				return new ParseEvent(ParseEvent.START_TAG, parser.getName(), null, attributes);
			case XmlPullParser.END_TAG:
				return new ParseEvent(ParseEvent.END_TAG, parser.getName(), null, NONE);
			case XmlPullParser.TEXT:
				return new ParseEvent(parser.isWhitespace() ? ParseEvent.WHITESPACE : ParseEvent.TEXT, null,
						parser.getText(), NONE);
			default:
				ended = true;
				return new ParseEvent(ParseEvent.END_DOCUMENT, null, null, NONE);
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage());
		}
	}

	public ParseEvent peek() throws IOException {
		if (next == null) {
			next = pull();
		}
		return next;
	}

	public ParseEvent read() throws IOException {
		ParseEvent event = peek();
		next = null;
		return event;
	}

	/** Reads a start or end tag of that name, and throws where the next event is another. */
	public ParseEvent read(int type, String namespace, String name) throws IOException {
		ParseEvent event = read();
		if (event.getType() != type || (name != null && !name.equals(event.getName()))) {
			throw new IOException("expected " + name + " but found " + event.getName());
		}
		return event;
	}

	/** Passes whitespace; the XML declaration and comments kXML 2 passes itself. */
	public void skip() throws IOException {
		while (peek().getType() == ParseEvent.WHITESPACE) {
			read();
		}
	}
}
