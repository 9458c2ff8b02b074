/*
 * Stand-in for the J4ME UI library's Theme (org.j4me.ui), written for this project from its
 * callers: the fonts and colours every screen and component paints with, and the painting of the
 * title bar, the menu bar and the scroll bar. LannovelTheme overrides them.
 */
package org.j4me.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Theme {

	public Font getFont() {
		return Font.getDefaultFont();
	}

	public Font getMenuFont() {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	}

	public Font getTitleFont() {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	}

	public int getFontColor() {
		return 0x000000;
	}

	public int getBackgroundColor() {
		return 0xFFFFFF;
	}

	public int getHighlightColor() {
		return 0x6666FF;
	}

	public int getBorderColor() {
		return 0x808080;
	}

	public int getHorizantalLineColor() {
		return getBorderColor();
	}

	public int getMenuBarBackgroundColor() {
		return 0x000080;
	}

	public int getMenuBarHighlightColor() {
		return 0x0000FF;
	}

	public int getMenuBarBorderColor() {
		return 0xC0C0C0;
	}

	public int getMenuFontColor() {
		return 0xFFFFFF;
	}

	public int getMenuFontHighlightColor() {
		return 0xFFFF00;
	}

	public int getTitleBarBackgroundColor() {
		return 0x000080;
	}

	public int getTitleBarHighlightColor() {
		return 0x0000FF;
	}

	public int getTitleBarBorderColor() {
		return 0xC0C0C0;
	}

	public int getTitleFontColor() {
		return 0xFFFFFF;
	}

	public int getScrollbarBackgroundColor() {
		return 0xC0C0C0;
	}

	public int getScrollbarHighlightColor() {
		return 0xFFFFFF;
	}

	public int getScrollbarBorderColor() {
		return 0x808080;
	}

	public int getScrollbarTrackbarColor() {
		return 0x000080;
	}

	public String getMenuTextForOK() {
		return "OK";
	}

	public String getMenuTextForCancel() {
		return "Cancel";
	}

	public int getTitleHeight() {
		return getTitleFont().getHeight() + 4;
	}

	public int getMenuHeight() {
		return getMenuFont().getHeight() + 4;
	}

	public void paintTitleBar(Graphics g, String title, int width, int height) {
		g.setColor(getTitleBarBackgroundColor());
		g.fillRect(0, 0, width, height);
		g.setColor(getTitleBarBorderColor());
		g.drawLine(0, height - 1, width, height - 1);
		g.setColor(getTitleFontColor());
		g.setFont(getTitleFont());
		g.drawString(title, width / 2, 2, Graphics.TOP | Graphics.HCENTER);
	}

	public void paintMenuBar(Graphics g, String left, String right, int width, int height) {
		g.setColor(getMenuBarBackgroundColor());
		g.fillRect(0, 0, width, height);
		g.setColor(getMenuBarBorderColor());
		g.drawLine(0, 0, width, 0);
		g.setColor(getMenuFontColor());
		g.setFont(getMenuFont());
		if (left != null) {
			g.drawString(left, 3, 2, Graphics.TOP | Graphics.LEFT);
		}
		if (right != null) {
			g.drawString(right, width - 3, 2, Graphics.TOP | Graphics.RIGHT);
		}
	}

	public void paintScrollbar(Graphics g, int x, int height, int offset, int formHeight) {
		int w = 4;
		g.setColor(getScrollbarBackgroundColor());
		g.fillRect(x, 0, w, height);
		g.setColor(getScrollbarBorderColor());
		g.drawRect(x, 0, w - 1, height - 1);
		int barHeight = Math.max(8, height * height / formHeight);
		int barTop = (height - barHeight) * offset / Math.max(1, formHeight - height);
		g.setColor(getScrollbarTrackbarColor());
		g.fillRect(x + 1, barTop, w - 2, barHeight);
	}
}
