/*
 * Stand-in for the J4ME UI library's TextBox (org.j4me.ui.components), written for this project
 * from its callers: a labelled field whose text is edited in the phone's own lcdui TextBox, which
 * FIRE or a character key opens and OK or Cancel leaves for the screen it came from.
 */
package org.j4me.ui.components;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Theme;
import org.j4me.ui.UIManager;

public class TextBox extends Component {

	private final Label label = new Label();
	private String contents = "";
	private int maxSize = 128;
	private int constraints = TextField.ANY;

	public String getLabel() {
		return label.getLabel();
	}

	public void setLabel(String text) {
		label.setLabel(text);
		invalidate();
	}

	public String getString() {
		return contents;
	}

	public void setString(String text) {
		contents = text == null ? "" : text;
		invalidate();
	}

	public int size() {
		return contents.length();
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public void setForAnyText() {
		constraints = (constraints & ~0xFFFF) | TextField.ANY;
	}

	public void setForNumericOnly() {
		constraints = (constraints & ~0xFFFF) | TextField.NUMERIC;
	}

	public void setForPhoneNumber() {
		constraints = (constraints & ~0xFFFF) | TextField.PHONENUMBER;
	}

	public boolean isPhoneNumber() {
		return (constraints & 0xFFFF) == TextField.PHONENUMBER;
	}

	public void setPassword(boolean password) {
		constraints = password ? constraints | TextField.PASSWORD : constraints & ~TextField.PASSWORD;
	}

	public boolean isPassword() {
		return (constraints & TextField.PASSWORD) != 0;
	}

	public boolean acceptsInput() {
		return true;
	}

	public void keyPressed(int keyCode) {
		if (keyCode == DeviceScreen.FIRE || keyCode > 0) {
			select();
		}
	}

	public void pointerPressed(int x, int y) {
		select();
	}

	/** Opens the phone's text entry; OK keeps the text, and either command goes back. */
	protected void select() {
		final DeviceScreen parent = UIManager.getScreen();
		final javax.microedition.lcdui.TextBox entry = new javax.microedition.lcdui.TextBox(getLabel(), contents,
				Math.max(maxSize, contents.length()), constraints);
		final Command ok = new Command(UIManager.getTheme().getMenuTextForOK(), Command.OK, 2);
		entry.addCommand(new Command(UIManager.getTheme().getMenuTextForCancel(), Command.CANCEL, 1));
		entry.addCommand(ok);
		entry.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				if (c == ok) {
					setString(entry.getString());
				}
				parent.show();
			}
		});
		UIManager.getDisplay().setCurrent(entry);
	}

	protected void paintComponent(Graphics g, Theme theme, int width, int height, boolean selected) {
		int top = 0;
		if (getLabel() != null) {
			top = label.getPreferredSize(theme, width, height)[1];
			label.paint(g, theme, getScreen(), 0, 0, width, top, false);
		}
		Font font = theme.getFont();
		int inside = paintRect(g, theme, 0, top, width, height - top, selected);
		String shown = contents;
		if (isPassword()) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < contents.length(); i++) {
				stars.append('*');
			}
			shown = stars.toString();
		}
		g.setFont(font);
		g.setColor(selected ? theme.getBackgroundColor() : theme.getFontColor());
		g.drawString(shown, inside, top + inside, Graphics.TOP | Graphics.LEFT);
	}

	protected int[] getPreferredComponentSize(Theme theme, int viewportWidth, int viewportHeight) {
		int top = getLabel() == null ? 0 : label.getPreferredSize(theme, viewportWidth, viewportHeight)[1];
		return new int[] { viewportWidth, top + theme.getFont().getHeight() + 6 };
	}
}
