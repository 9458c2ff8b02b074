/*
 * Stand-in for the J4ME UI library's Whitespace (org.j4me.ui.components): an empty vertical gap.
 */
package org.j4me.ui.components;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.Theme;

public class Whitespace extends Component {

	private final int height;

	public Whitespace(int height) {
		this.height = height;
	}

	protected void paintComponent(Graphics g, Theme theme, int width, int height, boolean selected) {
	}

	protected int[] getPreferredComponentSize(Theme theme, int viewportWidth, int viewportHeight) {
		return new int[] { viewportWidth, height };
	}
}
