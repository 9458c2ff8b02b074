/*
 * Stand-in for the J4ME UI library's Dialog (org.j4me.ui), written for this project from its
 * callers: a vertical form of components with a highlighted one. UP and DOWN move the highlight
 * between components that accept input and scroll to it, other keys go to the highlighted
 * component, and a scroll bar shows when the form is taller than the screen.
 */
package org.j4me.ui;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.components.Component;

public abstract class Dialog extends DeviceScreen {

	private static final int MARGIN = 2;
	private static final int SCROLLBAR = 5;

	private final Vector components = new Vector();
	private int selected = -1;
	private int scrollTop;
	private int[] tops = new int[0];
	private int[] heights = new int[0];
	private int formHeight;

	public Dialog() {
	}

	public void append(Component c) {
		components.addElement(c);
		repaint();
	}

	public synchronized void insert(Component c, int index) {
		components.insertElementAt(c, index);
		if (selected >= index) {
			selected++;
		}
		repaint();
	}

	public synchronized void delete(Component c) {
		int index = c == null ? -1 : components.indexOf(c);
		if (index >= 0) {
			delete(index);
		}
	}

	public synchronized void delete(int index) {
		Component c = (Component) components.elementAt(index);
		components.removeElementAt(index);
		c.visible(false);
		if (selected > index) {
			selected--;
		} else if (selected >= components.size()) {
			selected = components.size() - 1;
		}
		repaint();
	}

	public synchronized void deleteAll() {
		for (int i = 0; i < components.size(); i++) {
			((Component) components.elementAt(i)).visible(false);
		}
		components.removeAllElements();
		selected = -1;
		scrollTop = 0;
		repaint();
	}

	public Enumeration components() {
		return components.elements();
	}

	public int size() {
		return components.size();
	}

	public Component get(int index) {
		if (index < 0 || index >= components.size()) {
			return null;
		}
		return (Component) components.elementAt(index);
	}

	/** The highlighted component's index; the first one that accepts input until one is chosen. */
	public synchronized int getSelected() {
		if (selected < 0 || selected >= components.size()) {
			selected = next(-1, 1);
		}
		return selected < 0 ? 0 : selected;
	}

	public synchronized void setSelected(int index) {
		if (index >= 0 && index < components.size()) {
			selected = index;
			scrollTo(index);
			repaint();
		}
	}

	public void setSelected(Component c) {
		if (c != null) {
			setSelected(components.indexOf(c));
		}
	}

	private int next(int from, int step) {
		for (int i = from + step; i >= 0 && i < components.size(); i += step) {
			if (((Component) components.elementAt(i)).acceptsInput()) {
				return i;
			}
		}
		return -1;
	}

	private int viewHeight() {
		return getHeight();
	}

	private synchronized void layout(int width) {
		int n = components.size();
		tops = new int[n];
		heights = new int[n];
		int y = MARGIN;
		for (int i = 0; i < n; i++) {
			Component c = (Component) components.elementAt(i);
			tops[i] = y;
			heights[i] = c.getPreferredSize(UIManager.getTheme(), width, viewHeight())[1];
			y += heights[i] + MARGIN;
		}
		formHeight = y;
	}

	private int componentWidth() {
		int width = getWidth() - 2 * MARGIN;
		layout(width);
		if (formHeight > viewHeight()) {
			width -= SCROLLBAR;
			layout(width);
		}
		return width;
	}

	private void scrollTo(int index) {
		componentWidth();
		if (index >= tops.length) {
			return;
		}
		int view = viewHeight();
		if (tops[index] < scrollTop || heights[index] > view) {
			scrollTop = tops[index] - MARGIN;
		} else if (tops[index] + heights[index] > scrollTop + view) {
			scrollTop = tops[index] + heights[index] + MARGIN - view;
		}
		clampScroll();
	}

	private void clampScroll() {
		scrollTop = Math.max(0, Math.min(scrollTop, formHeight - viewHeight()));
	}

	/** Moves the highlight one step, or scrolls where the next one is more than a page away. */
	private synchronized void move(int step) {
		componentWidth();
		int view = viewHeight();
		int current = getSelected();
		int target = next(current, step);
		if (target >= 0) {
			boolean near = step > 0 ? tops[target] < scrollTop + view + view / 2
					: tops[target] + heights[target] > scrollTop - view / 2;
			if (near) {
				selected = target;
				scrollTo(target);
				return;
			}
		}
		scrollTop += step * view * 2 / 3;
		clampScroll();
	}

	protected void keyPressed(int key) {
		if (key == UP || key == DOWN) {
			move(key == UP ? -1 : 1);
		} else {
			Component c = get(getSelected());
			if (c != null) {
				c.keyPressed(key);
			}
		}
		repaint();
	}

	protected void keyRepeated(int key) {
		keyPressed(key);
	}

	/** Hides the components, which stops what they animate while shown. */
	public void hideNotify() {
		for (int i = 0; i < components.size(); i++) {
			((Component) components.elementAt(i)).visible(false);
		}
	}

	/** The component under a point of the screen, or -1. */
	protected synchronized int getAt(int x, int y) {
		componentWidth();
		int formY = y - titleHeight() + scrollTop;
		for (int i = 0; i < tops.length; i++) {
			if (formY >= tops[i] && formY < tops[i] + heights[i]) {
				return i;
			}
		}
		return -1;
	}

	protected void pointerPressed(int x, int y) {
		int index = getAt(x, y);
		Component c = get(index);
		if (c != null && c.acceptsInput()) {
			setSelected(index);
			c.pointerPressed(x - MARGIN, y - titleHeight() + scrollTop - tops[index]);
		}
	}

	private int dragY = -1;

	protected void pointerDragged(int x, int y) {
		if (dragY >= 0) {
			scrollTop += dragY - y;
			clampScroll();
			repaint();
		}
		dragY = y;
	}

	protected void pointerReleased(int x, int y) {
		dragY = -1;
	}

	protected void paint(Graphics g) {
		Theme theme = UIManager.getTheme();
		Component[] shown;
		int[] t;
		int[] h;
		int width;
		int highlighted;
		synchronized (this) {
			width = componentWidth();
			clampScroll();
			highlighted = getSelected();
			shown = new Component[components.size()];
			components.copyInto(shown);
			t = tops;
			h = heights;
		}
		int view = viewHeight();
		int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
		for (int i = 0; i < shown.length && i < t.length; i++) {
			int y = t[i] - scrollTop;
			boolean inView = y + h[i] > 0 && y < view;
			shown[i].visible(inView);
			if (inView) {
				shown[i].paint(g, theme, this, MARGIN, y, width, h[i], i == highlighted && shown[i].acceptsInput());
				g.setClip(clipX, clipY, clipW, clipH);
			}
		}
		if (formHeight > view) {
			theme.paintScrollbar(g, getWidth() - SCROLLBAR, view, scrollTop, formHeight);
		}
	}
}
