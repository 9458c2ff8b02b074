package com.lannovel.core;

import com.lannovel.ui.LannovelOpenAnim;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.j4me.ui.Theme;

/**
 * The LannovelTheme Class which is used to create a Theme of Application.
 * 
 * @see Theme class
 */
public class LannovelTheme extends Theme {

	public static final int LIGHT_YELLOW = 0xFFFFCC;
	public static final int P_BLUE = 0x08315F;
	public static final int LANNOVEL_BLUE = 0x0092DD;
	public static final int LANNOVEL_MENU = 0x0093DD;
	public static final int LANNOVEL_GREEN = 0x84C225;
	public static Font defaultFont;
	public static Font menuFont;
	public static Font titleFont;

	/**
	 * The fonts are static and are reassigned each time a theme is built. All three use the
	 * device's default face at small size.
	 */
	public LannovelTheme() {
		Font font = Font.getDefaultFont();
		int face = font.getFace();
		// creating font objects for these themes
		defaultFont = Font.getFont(face, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		menuFont = Font.getFont(face, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		titleFont = Font.getFont(face, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}

	/**
	 * Screens 240 pixels wide or narrower use the small fonts. Wider screens fall back to the J4ME
	 * defaults.
	 */
	public Font getFont() {
		if (LannovelOpenAnim.iScreenWidth <= 240)
			return defaultFont;
		else
			return super.getFont();
	}

	public Font getMenuFont() {
		if (LannovelOpenAnim.iScreenWidth <= 240)
			return menuFont;
		else
			return super.getMenuFont();
	}

	public Font getTitleFont() {
		if (LannovelOpenAnim.iScreenWidth <= 240)
			return titleFont;
		else
			return super.getTitleFont();
	}

	/**
	 * Background color: WHITE;
	 */
	public int getBackgroundColor() {
		return 0xFFFFFF;
	}

	/**
	 * Font color: BLUE
	 */
	public int getFontColor() {
		return P_BLUE;
	}

	/**
	 * MAROON
	 */
	public int getBorderColor() {
		return 0x802020;
	}

	/**
	 * Horizental Line Color: LIGHT GRAY
	 */
	public int getHorizantalLineColor() {
		return 0xC0C0C0;
	}

	/**
	 * Highlight color: LIGHT BLUE;
	 */
	public int getHighlightColor() {
		return LANNOVEL_BLUE;
	}

	/**
	 * The color displayed within menu bars. MAROON:
	 */
	public int getMenuBarBackgroundColor() {
		return 0x802020;
	}

	/**
	 * The color displayed when a menu bar is highlighted. CYAN:
	 */
	public int getMenuBarHighlightColor() {
		return 0x33FFFF;
	}

	/**
	 * The color displayed for outlining a menu bar. LIGHT GRAY:
	 */
	public int getMenuBarBorderColor() {
		return 0xC0C0C0;
	}

	/**
	 * The text color displayed in menu bars. WHITE:
	 */
	public int getMenuFontColor() {
		return 0xFFFFFF;
	}

	/**
	 * The text color displayed in menu bars that are highlighted. GREEN:
	 */
	public int getMenuFontHighlightColor() {
		return 0x30C020;
	}

	/**
	 * MAROON
	 */
	public int getTitleBarBackgroundColor() {
		return 0x802020;
	}

	public int getTitleBarHighlightColor() {
		return 0xFF0000;
	}

	public int getTitleBarBorderColor() {
		return 0x0000FF;
	}

	/**
	 * WHITE
	 */
	public int getTitleFontColor() {
		return 0xFFFFFF;
	}

	public int getScrollbarBackgroundColor() {
		return 0xFF5050;
	}

	public int getScrollbarHighlightColor() {
		return 0x33FFFF;
	}

	public int getScrollbarBorderColor() {
		return 0x802020;
	}

	public int getScrollbarTrackbarColor() {
		return 0x33FFFF;
	}

	/**
	 * The title bar height is taken from the title image, so initialize() must have loaded it
	 * before any screen is laid out.
	 */
	public int getTitleHeight() {
		return LannovelMidlet.MIDLET.getTitleQuickr().getHeight();
	}

	public void paintTitleBar(Graphics g, String str, int width, int height) {
		// The title string is ignored. Only the image is drawn, centred horizontally and anchored
		// at the top edge.
		g.drawImage(LannovelMidlet.MIDLET.getTitleQuickr(), width / 2, 0,
				Graphics.TOP | Graphics.HCENTER);
	}

	
}// End of LannovelTheme Class.
