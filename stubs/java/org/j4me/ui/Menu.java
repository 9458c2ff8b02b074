/*
 * Stand-in for the J4ME UI library's Menu (org.j4me.ui), written for this project from its
 * callers: a Dialog of menu options that remembers the screen it goes back to.
 */
package org.j4me.ui;

import org.j4me.ui.components.Component;
import org.j4me.ui.components.MenuOption;

public abstract class Menu extends Dialog {

	protected DeviceScreen previous;

	public Menu() {
	}

	public void appendMenuOption(String text, DeviceScreen screen) {
		append(new MenuOption(text, screen));
	}

	protected void keyPressed(int key) {
		super.keyPressed(key);
	}

	/** Opens the screen of the highlighted menu option. */
	protected void acceptNotify() {
		Component c = get(getSelected());
		if (c instanceof MenuOption) {
			((MenuOption) c).select();
		}
	}

	protected void declineNotify() {
		if (previous != null) {
			previous.show();
		}
	}
}
