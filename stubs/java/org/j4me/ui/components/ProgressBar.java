/*
 * Stand-in for the J4ME UI library's ProgressBar (org.j4me.ui.components): with no value set it is
 * a bar with a block that moves along it while it is shown.
 */
package org.j4me.ui.components;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.Theme;

public class ProgressBar extends Component implements Runnable {

	private int step;

	protected void showNotify() {
		new Thread(this).start();
	}

	public void run() {
		while (isShown()) {
			step++;
			repaint();
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected void paintComponent(Graphics g, Theme theme, int width, int height, boolean selected) {
		g.setColor(theme.getBorderColor());
		g.drawRect(0, 0, width - 1, height - 1);
		int block = width / 5;
		int x = (step * 6) % (width + block) - block;
		g.setColor(theme.getHighlightColor());
		g.fillRect(Math.max(1, x), 1, Math.min(block, width - 1 - Math.max(1, x)), height - 2);
	}

	protected int[] getPreferredComponentSize(Theme theme, int viewportWidth, int viewportHeight) {
		return new int[] { viewportWidth, theme.getFont().getHeight() };
	}
}
