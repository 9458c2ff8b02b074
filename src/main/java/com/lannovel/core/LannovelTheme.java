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
	/**
	 * Read as 0xRRGGBB, this is 0x0092DD: red 0, green 0x92, blue 0xDD.
	 */
	public static final int LANNOVEL_BLUE = 0x92DD;
	public static final int LANNOVEL_MENU = 0x93DD;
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
		// 16777215 is 0xFFFFFF.
		return 16777215;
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
		return 8396832;
	}

	/**
	 * Horizental Line Color: LIGHT GRAY
	 */
	public int getHorizantalLineColor() {
		return 12632256;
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
		return 8396832;
	}

	/**
	 * The color displayed when a menu bar is highlighted. CYAN:
	 */
	public int getMenuBarHighlightColor() {
		return 3407871;
	}

	/**
	 * The color displayed for outlining a menu bar. LIGHT GRAY:
	 */
	public int getMenuBarBorderColor() {
		return 12632256;
	}

	/**
	 * The text color displayed in menu bars. WHITE:
	 */
	public int getMenuFontColor() {
		return 16777215;
	}

	/**
	 * The text color displayed in menu bars that are highlighted. GREEN:
	 */
	public int getMenuFontHighlightColor() {
		return 3194912;
	}

	/**
	 * MAROON
	 */
	public int getTitleBarBackgroundColor() {
		return 8396832;
	}

	public int getTitleBarHighlightColor() {
		return 16711680;
	}

	public int getTitleBarBorderColor() {
		return 255;
	}

	/**
	 * WHITE
	 */
	public int getTitleFontColor() {
		return 16777215;
	}

	public int getScrollbarBackgroundColor() {
		return 16732240;
	}

	public int getScrollbarHighlightColor() {
		return 3407871;
	}

	public int getScrollbarBorderColor() {
		return 8396832;
	}

	public int getScrollbarTrackbarColor() {
		return 3407871;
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
				g.TOP | g.HCENTER);
	}

	
}// End of LannovelTheme Class.
