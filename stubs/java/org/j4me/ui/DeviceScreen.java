/*
 * Stand-in for the J4ME UI library's DeviceScreen (org.j4me.ui), written for this project from its
 * callers: a screen painted on the shared ScreenCanvas with the Theme's title bar on top and its
 * menu bar of two soft keys at the bottom. The left soft key runs keyPressed(MENU_LEFT) and then
 * declineNotify(), the right one keyPressed(MENU_RIGHT) and then acceptNotify().
 */
package org.j4me.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public abstract class DeviceScreen {

	public static final int UP = -1;
	public static final int DOWN = -6;
	public static final int LEFT = -2;
	public static final int RIGHT = -5;
	public static final int FIRE = -8;
	public static final int MENU_LEFT = -21;
	public static final int MENU_RIGHT = -22;

	private String title;
	private String leftMenu;
	private String rightMenu;

	public DeviceScreen() {
	}

	public void show() {
		ScreenCanvas canvas = UIManager.canvas;
		DeviceScreen old = canvas.screen;
		canvas.screen = this;
		UIManager.setScreen(this);
		if (old != null && old != this) {
			old.hideNotify();
		}
		showNotify();
		Display display = UIManager.getDisplay();
		if (display.getCurrent() != canvas) {
			display.setCurrent(canvas);
		}
		canvas.repaint();
	}

	public boolean isShown() {
		return UIManager.canvas.screen == this && UIManager.canvas.isShown();
	}

	public void showNotify() {
	}

	public void hideNotify() {
	}

	public Canvas getCanvas() {
		return UIManager.canvas;
	}

	public int getScreenWidth() {
		return UIManager.canvas.getWidth();
	}

	public int getScreenHeight() {
		return UIManager.canvas.getHeight();
	}

	/** The width of the area between title bar and menu bar. */
	public int getWidth() {
		return getScreenWidth();
	}

	/** The height of the area between title bar and menu bar. */
	public int getHeight() {
		return getScreenHeight() - titleHeight() - menuHeight();
	}

	public void repaint() {
		if (UIManager.canvas.screen == this) {
			UIManager.canvas.repaint();
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		repaint();
	}

	public String getLeftMenuText() {
		return leftMenu;
	}

	public String getRightMenuText() {
		return rightMenu;
	}

	public void setMenuText(String left, String right) {
		leftMenu = left;
		rightMenu = right;
		repaint();
	}

	int titleHeight() {
		return title == null ? 0 : UIManager.getTheme().getTitleHeight();
	}

	int menuHeight() {
		return leftMenu == null && rightMenu == null ? 0 : UIManager.getTheme().getMenuHeight();
	}

	/** Handles one translated key, the soft keys with their notifications. */
	void pressKey(int key) {
		keyPressed(key);
		if (key == MENU_LEFT) {
			declineNotify();
		} else if (key == MENU_RIGHT) {
			acceptNotify();
		}
		repaint();
	}

	protected void acceptNotify() {
	}

	protected void declineNotify() {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected abstract void paint(Graphics g);

	void paintScreen(Graphics g) {
		Theme theme = UIManager.getTheme();
		int width = getScreenWidth();
		int height = getScreenHeight();
		int top = titleHeight();
		int bottom = menuHeight();
		g.setClip(0, 0, width, height);
		g.setColor(theme.getBackgroundColor());
		g.fillRect(0, 0, width, height);
		if (title != null) {
			theme.paintTitleBar(g, title, width, top);
		}
		if (bottom > 0) {
			g.setClip(0, height - bottom, width, bottom);
			g.translate(0, height - bottom);
			theme.paintMenuBar(g, leftMenu, rightMenu, width, bottom);
			g.translate(0, bottom - height);
		}
		g.setClip(0, top, width, height - top - bottom);
		g.translate(0, top);
		paint(g);
		g.translate(0, -top);
	}
}
