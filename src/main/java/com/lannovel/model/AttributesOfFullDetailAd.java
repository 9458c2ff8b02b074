/*
 * Holds one attribute of an ad shown in full as six strings: name, title, value, type, edit flag
 * and text. No field is parsed or checked, and any field never set reads null.
 */
package com.lannovel.model;

/**
 * One attribute of an ad in full. Each field reads null until set.
 */
public class AttributesOfFullDetailAd {
	private String attributeName = null;
	private String attributeTitle = null;
	private String attributeValue = null;
	private String attributeType = null;
	/**
	 * The edit flag stays a string; callers must compare its text, since nothing turns it into a
	 * boolean.
	 */
	private String attributeShowEdit = null;
	private String attributeText = null;

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getAttributeTitle() {
		return attributeTitle;
	}

	public void setAttributeTitle(String attributeTitle) {
		this.attributeTitle = attributeTitle;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public String getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(String attributeType) {
		this.attributeType = attributeType;
	}

	public String getAttributeShowEdit() {
		return attributeShowEdit;
	}

	public void setAttributeShowEdit(String attributeShowEdit) {
		this.attributeShowEdit = attributeShowEdit;
	}

	public String getAttributeText() {
		return attributeText;
	}

	public void setAttributeText(String attributeText) {
		this.attributeText = attributeText;
	}
}
