/*
 * Stand-in for the J4ME UI library's MenuOption (org.j4me.ui.components), written for this
 * project from its callers: a line of a menu that shows its screen when chosen.
 */
package org.j4me.ui.components;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Theme;

public class MenuOption extends Component {

	private static final int MARGIN = 3;

	private final Label text = new Label();
	private final DeviceScreen screen;
	private String label;

	public MenuOption(DeviceScreen screen) {
		this.screen = screen;
	}

	public MenuOption(String label, DeviceScreen screen) {
		this.label = label;
		this.screen = screen;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public boolean acceptsInput() {
		return true;
	}

	/** Shows this option's screen. */
	public void select() {
		if (screen != null) {
			screen.show();
		}
	}

	public void keyPressed(int keyCode) {
		if (keyCode == DeviceScreen.FIRE && screen != getScreen()) {
			select();
		}
	}

	protected void showNotify() {
		text.visible(true);
	}

	protected void hideNotify() {
		text.visible(false);
	}

	protected int[] getSubmenuIndicatorSize(Theme theme, int width, int height) {
		return new int[] { 0, 0 };
	}

	protected void paintComponent(Graphics g, Theme theme, int width, int height, boolean selected) {
		if (selected) {
			g.setColor(theme.getHighlightColor());
			g.fillRect(0, 0, width, height);
		}
		int textWidth = width - 2 * MARGIN;
		int[] size = getPreferredTextSize(theme, textWidth, height);
		paintText(g, theme, MARGIN, (height - size[1]) / 2, textWidth, size[1], selected);
	}

	protected void paintText(Graphics g, Theme theme, int x, int y, int width, int height, boolean selected) {
		text.setLabel(getLabel());
		text.setFontColor(selected ? theme.getBackgroundColor() : theme.getFontColor());
		text.paint(g, theme, getScreen(), x, y, width, height, selected);
	}

	protected int[] getPreferredComponentSize(Theme theme, int viewportWidth, int viewportHeight) {
		int[] indicator = getSubmenuIndicatorSize(theme, viewportWidth, viewportHeight);
		int[] size = getPreferredTextSize(theme, viewportWidth - 2 * MARGIN - indicator[0], viewportHeight);
		return new int[] { viewportWidth, Math.max(size[1], indicator[1]) + 2 * MARGIN };
	}

	protected int[] getPreferredTextSize(Theme theme, int width, int height) {
		text.setLabel(getLabel());
		return text.getPreferredSize(theme, width, height);
	}
}
