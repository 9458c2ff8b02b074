/*
 * Stand-in for the J4ME UI library's Picture (org.j4me.ui.components): an image, centred.
 */
package org.j4me.ui.components;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.Theme;

public class Picture extends Component {

	private Image image;

	public void setImage(Image image) {
		this.image = image;
		invalidate();
	}

	public void setImage(String resource) throws IOException {
		setImage(Image.createImage(resource));
	}

	protected void paintComponent(Graphics g, Theme theme, int width, int height, boolean selected) {
		if (image != null) {
			g.drawImage(image, width / 2, 0, Graphics.TOP | Graphics.HCENTER);
		}
	}

	protected int[] getPreferredComponentSize(Theme theme, int viewportWidth, int viewportHeight) {
		return new int[] { viewportWidth, image == null ? 0 : image.getHeight() };
	}
}
