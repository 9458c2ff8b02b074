package com.lannovel.model;

/**
 * A category or subcategory: its id, name and global id, null until set.
 */
public class MetaAndSubCategory {
	private String id = null;
	private String name = null;
	private String globalID = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGlobalID() {
		return globalID;
	}

	public void setGlobalID(String globalID) {
		this.globalID = globalID;
	}
}
