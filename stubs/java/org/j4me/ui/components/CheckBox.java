/*
 * Stand-in for the J4ME UI library's CheckBox (org.j4me.ui.components), written for this project
 * from its callers: a labelled box that FIRE or a character key checks and unchecks.
 */
package org.j4me.ui.components;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Theme;

public class CheckBox extends Component {

	private final Label text = new Label();
	private boolean checked;

	public String getLabel() {
		return text.getLabel();
	}

	public void setLabel(String label) {
		text.setLabel(label);
		invalidate();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		repaint();
	}

	public boolean acceptsInput() {
		return true;
	}

	public void keyPressed(int keyCode) {
		if (keyCode == DeviceScreen.FIRE || keyCode > 0) {
			setChecked(!checked);
		}
	}

	public void pointerPressed(int x, int y) {
		keyPressed(DeviceScreen.FIRE);
	}

	protected void paintComponent(Graphics g, Theme theme, int width, int height, boolean selected) {
		int box = theme.getFont().getHeight() - 2;
		int inside = paintRect(g, theme, 0, 1, box, box, selected);
		if (checked) {
			g.setColor(theme.getFontColor());
			g.fillRect(inside, 1 + inside, box - 2 * inside, box - 2 * inside);
		}
		text.paint(g, theme, getScreen(), box + 4, 0, width - box - 4, height, false);
	}

	protected int[] getPreferredComponentSize(Theme theme, int viewportWidth, int viewportHeight) {
		int box = theme.getFont().getHeight();
		int[] size = text.getPreferredSize(theme, viewportWidth - box - 2, viewportHeight);
		return new int[] { viewportWidth, Math.max(box, size[1]) };
	}
}
