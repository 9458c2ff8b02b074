package com.lannovel.components;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Theme;
import org.j4me.ui.components.MenuOption;

/**
 * Menu option that draws an image, optionally followed by a text label, and opens the given screen
 * when chosen.
 */
public class SecondScreenComponent extends MenuOption {

	/**
	 * Margin around the element.
	 */
	private static final int HORIZONTAL_MARGIN = 3;

	/**
	 * The label for this element.
	 */
	private final LabelComponentForSecondScr text;
	private String screenText;
	private Image tempImage;

	public SecondScreenComponent(String text, Image tempImage,
			DeviceScreen choice) {
		super(choice);

		// Use a label component to render the text within the element.
		this.text = new LabelComponentForSecondScr(tempImage);
		this.screenText = text;
		this.tempImage = tempImage;
	}

	/**
	 * When set, only the image is drawn, centred, and the label is skipped.
	 */
	private boolean onlyImage = false;

	public void onlyImage() {
		onlyImage = true;
	}

	/**
	 * Changes only the image drawn by paintText; the label keeps the image given to the
	 * constructor. No repaint is requested.
	 */
	public void setNewImage(Image image) {
		this.tempImage = image;
	}

	public String getLabel() {
		return screenText;
	}

	protected void showNotify() {

		// The label's visibility is kept in step with this option's.
		text.visible(true);
		super.showNotify();
	}

	protected void hideNotify() {

		text.visible(false);

		super.hideNotify();
	}

	protected void paintComponent(Graphics g, Theme t, int w, int h,
			boolean focused) {

		// Draw the border in the highlight color when focused or in the
		// background color when unfocused.
		int backgroundColor = (focused) ? t.getHighlightColor() : t
				.getBackgroundColor();
		g.setColor(backgroundColor);
		g.drawRect(0, 0, w - 1, h - 1);

		// Calculate the size of the sub menu marker.
		int[] submenuDimensions = getSubmenuIndicatorSize(t, w, h);

		// Calculate the dimensions of the label.
		int textWidth = w - (HORIZONTAL_MARGIN * 3) - submenuDimensions[0];
		// Example: w = 120 with a 10-pixel submenu marker leaves 120 - 9 - 10 = 101 pixels for the
		// text.
		int[] textDimensions = getPreferredTextSize(t, textWidth, h);
		int textHeight = textDimensions[1];
		int textTop = (h - textHeight) / 2;
		int textLeft = HORIZONTAL_MARGIN;

		// Paint the text vertically centered and to the left of the element.
		paintText(g, t, textLeft, textTop, textWidth, textHeight, focused);
	}

	protected void paintText(Graphics g, Theme t, int textLeft, int textTop,
			int textWidth, int textHeight, boolean focused) {
		if (tempImage != null) {
			if (onlyImage) {
				// Centred on half the text width, not half the full width.
				g.drawImage(tempImage, textWidth / 2, textTop,
						Graphics.HCENTER | Graphics.TOP);
			} else {
				g.drawImage(tempImage, textLeft, textTop, Graphics.LEFT
						| Graphics.TOP);
			}

		}
		if (!onlyImage) {
			// The label starts 12 pixels right of the image; tempImage must not be null here.
			text.paint(g, t, getScreen(), textLeft + tempImage.getWidth() + 12,
					textTop, textWidth, textHeight, focused);
		}

	}

	protected int[] getPreferredTextSize(Theme t, int w, int h) {

		// Set the content for the label and get its size.
		text.setLabel(getLabel());
		return text.getPreferredSize(t, w, h);
	}
}
