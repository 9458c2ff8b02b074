/*
 * Part of the J4ME UI stand-in: the one lcdui Canvas on which every DeviceScreen is painted. It
 * turns the device's raw key codes into the codes the screens compare (-8 FIRE, -21 left soft key,
 * -22 right soft key, -1/-6 up/down) and runs the soft keys' notifications.
 */
package org.j4me.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class ScreenCanvas extends Canvas {

	DeviceScreen screen;

	ScreenCanvas() {
		setFullScreenMode(true);
	}

	protected void paint(Graphics g) {
		DeviceScreen s = screen;
		if (s != null) {
			s.paintScreen(g);
		}
	}

	static int translate(Canvas c, int raw) {
		if (raw == -6 || raw == -21) {
			return DeviceScreen.MENU_LEFT;
		}
		if (raw == -7 || raw == -22) {
			return DeviceScreen.MENU_RIGHT;
		}
		if (raw < 0) {
			int action = 0;
			try {
				action = c.getGameAction(raw);
			} catch (IllegalArgumentException e) {
				// not a game key
			}
			if (action == UP || action == DOWN || action == LEFT || action == RIGHT || action == FIRE) {
				return -action;
			}
		}
		return raw;
	}

	protected void keyPressed(int raw) {
		DeviceScreen s = screen;
		if (s != null) {
			s.pressKey(translate(this, raw));
		}
	}

	protected void keyRepeated(int raw) {
		DeviceScreen s = screen;
		int key = translate(this, raw);
		if (s != null && key != DeviceScreen.MENU_LEFT && key != DeviceScreen.MENU_RIGHT) {
			s.keyRepeated(key);
			s.repaint();
		}
	}

	protected void pointerPressed(int x, int y) {
		DeviceScreen s = screen;
		if (s != null) {
			s.pointerPressed(x, y);
			s.repaint();
		}
	}

	protected void pointerDragged(int x, int y) {
		DeviceScreen s = screen;
		if (s != null) {
			s.pointerDragged(x, y);
		}
	}

	protected void pointerReleased(int x, int y) {
		DeviceScreen s = screen;
		if (s != null) {
			s.pointerReleased(x, y);
			s.repaint();
		}
	}
}
