/*
 * Stand-in for the J4ME UI library's UIManager (org.j4me.ui), written for this project from its
 * callers: it keeps the MIDlet's Display, the Theme and the screen shown last.
 */
package org.j4me.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class UIManager {

	private static Display display;
	private static Theme theme = new Theme();
	private static DeviceScreen screen;
	static ScreenCanvas canvas;

	private UIManager() {
	}

	public static void init(MIDlet midlet) {
		display = Display.getDisplay(midlet);
		if (canvas == null) {
			canvas = new ScreenCanvas();
		}
	}

	public static void setTheme(Theme t) {
		theme = t;
	}

	public static Theme getTheme() {
		return theme;
	}

	public static DeviceScreen getScreen() {
		return screen;
	}

	static void setScreen(DeviceScreen s) {
		screen = s;
	}

	public static Display getDisplay() {
		return display;
	}
}
