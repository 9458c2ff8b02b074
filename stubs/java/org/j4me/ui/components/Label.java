/*
 * Stand-in for the J4ME UI library's Label (org.j4me.ui.components), written for this project
 * from its callers: text broken into lines to the width it gets.
 */
package org.j4me.ui.components;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.j4me.ui.Theme;

public class Label extends Component {

	private String text;
	private Font font;
	private int fontColor = -1;

	public Label() {
	}

	public Label(String text) {
		this.text = text;
	}

	public String getLabel() {
		return text;
	}

	public synchronized void setLabel(String text) {
		this.text = text;
		invalidate();
	}

	public Font getFont() {
		return font;
	}

	public synchronized void setFont(Font font) {
		this.font = font;
		invalidate();
	}

	public int getFontColor() {
		return fontColor;
	}

	public void setFontColor(int color) {
		fontColor = color;
	}

	private Font fontOf(Theme theme) {
		return getFont() != null ? getFont() : theme.getFont();
	}

	protected void paintComponent(Graphics g, Theme theme, int width, int height, boolean selected) {
		Font f = fontOf(theme);
		String[] lines = breakIntoLines(f, getLabel(), width);
		if (lines == null) {
			return;
		}
		g.setFont(f);
		g.setColor(getFontColor() >= 0 ? getFontColor() : theme.getFontColor());
		int align = getHorizontalAlignment();
		int x = align == Graphics.HCENTER ? width / 2 : align == Graphics.RIGHT ? width : 0;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] != null) {
				g.drawString(lines[i], x, i * f.getHeight(), align | Graphics.TOP);
			}
		}
	}

	protected int[] getPreferredComponentSize(Theme theme, int viewportWidth, int viewportHeight) {
		Font f = fontOf(theme);
		String[] lines = breakIntoLines(f, getLabel(), viewportWidth);
		int count = lines == null ? 0 : lines.length;
		return new int[] { viewportWidth, count * f.getHeight() };
	}

	/**
	 * Breaks text into lines no wider than maxWidth, at spaces where it can. A newline gives a null
	 * entry, an empty line between paragraphs. Returns null for null text.
	 */
	public static String[] breakIntoLines(Font font, String text, int maxWidth) {
		if (text == null) {
			return null;
		}
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int newline = text.indexOf('\n', start);
			String paragraph = text.substring(start, newline < 0 ? text.length() : newline);
			while (paragraph.length() > 0) {
				int end = paragraph.length();
				while (end > 1 && font.substringWidth(paragraph, 0, end) > maxWidth) {
					int space = paragraph.lastIndexOf(' ', end - 1);
					end = space > 0 ? space : end - 1;
				}
				lines.addElement(paragraph.substring(0, end).trim());
				paragraph = paragraph.substring(end).trim();
			}
			if (newline < 0) {
				break;
			}
			lines.addElement(null);
			start = newline + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
