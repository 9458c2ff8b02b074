/*
 * Stand-in for the J4ME UI library's MenuItem (org.j4me.ui): an entry of a menu.
 */
package org.j4me.ui;

public interface MenuItem {

	String getText();

	void onSelection();
}
