package com.lannovel.model;

/**
 * One attribute that a subcategory asks for when an alert or ad is made. Each field reads null
 * until set.
 */
public class AttributesOfCreateAlertOrPostAd {
	private String more = null;
	private String name = null;
	private String type = null;
	private String title = null;
	private String text = null;

	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
