/*
 * Stand-in for the J4ME UI library's HorizontalRule (org.j4me.ui.components): a line across.
 */
package org.j4me.ui.components;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.Theme;

public class HorizontalRule extends Component {

	protected void paintComponent(Graphics g, Theme theme, int width, int height, boolean selected) {
		g.setColor(theme.getHorizantalLineColor());
		g.drawLine(0, height / 2, width, height / 2);
	}

	protected int[] getPreferredComponentSize(Theme theme, int viewportWidth, int viewportHeight) {
		return new int[] { viewportWidth, 3 };
	}
}
