/*
 * Stand-in for the J4ME UI library's Component (org.j4me.ui.components), written for this
 * project from its callers: the base of everything a Dialog lays out. It remembers where it was
 * painted last, so that it can repaint itself and knows its screen.
 */
package org.j4me.ui.components;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Theme;

public abstract class Component {

	private DeviceScreen screen;
	private int x;
	private int y;
	private int width;
	private int height;
	private boolean shown;
	private int alignment = Graphics.LEFT;

	public Component() {
	}

	public final void paint(Graphics g, Theme theme, DeviceScreen screen, int x, int y, int width, int height,
			boolean selected) {
		this.screen = screen;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
		g.translate(x, y);
		g.clipRect(0, 0, width, height);
		paintComponent(g, theme, width, height, selected);
		g.translate(-x, -y);
		g.setClip(clipX, clipY, clipW, clipH);
	}

	protected abstract void paintComponent(Graphics g, Theme theme, int width, int height, boolean selected);

	public final int[] getPreferredSize(Theme theme, int viewportWidth, int viewportHeight) {
		return getPreferredComponentSize(theme, viewportWidth, viewportHeight);
	}

	protected abstract int[] getPreferredComponentSize(Theme theme, int viewportWidth, int viewportHeight);

	public boolean acceptsInput() {
		return false;
	}

	public DeviceScreen getScreen() {
		return screen;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getHorizontalAlignment() {
		return alignment;
	}

	public void setHorizontalAlignment(int alignment) {
		this.alignment = alignment;
	}

	public boolean isShown() {
		return shown;
	}

	public void visible(boolean visible) {
		if (visible != shown) {
			shown = visible;
			if (visible) {
				showNotify();
			} else {
				hideNotify();
			}
		}
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	protected void invalidate() {
		repaint();
	}

	public void repaint() {
		if (screen != null) {
			screen.repaint();
		}
	}

	public void keyPressed(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}

	/** Draws the bordered box of an input component and returns the left offset of its inside. */
	protected static int paintRect(Graphics g, Theme theme, int x, int y, int width, int height, boolean selected) {
		g.setColor(selected ? theme.getHighlightColor() : theme.getBackgroundColor());
		g.fillRect(x, y, width, height);
		g.setColor(theme.getBorderColor());
		g.drawRect(x, y, width - 1, height - 1);
		if (selected) {
			g.drawRect(x + 1, y + 1, width - 3, height - 3);
		}
		return 3;
	}
}
