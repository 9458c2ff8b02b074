/*
 * Menu entry that shows a fixed label and, when chosen, runs the given form's accept action,
 * printing any exception it throws.
 */
package com.lannovel.helper;

import org.j4me.ui.MenuItem;

class DownloadMenuItem implements MenuItem{

	private final String name;

	private MessageForm form;

	public DownloadMenuItem(String name, MessageForm form) {
		this.name = name;
		this.form = form;
	}

	public String getText() {
		return name;
	}

	public void onSelection() {
		try {
			form.acceptNotify();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
