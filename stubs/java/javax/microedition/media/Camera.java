/*
 * Stand-in for the phone's camera: a Player with a VideoControl whose snapshot is a PNG picture,
 * read from the file that the system property camera.picture names or, without it, drawn (a
 * colour gradient with the time it was taken). It shows no viewfinder.
 */
package javax.microedition.media;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.microedition.media.control.VideoControl;

/**
 * Holds a player state that each lifecycle call sets outright, and serves as its own sole control.
 */
class Camera implements Player, VideoControl {

	private int state = UNREALIZED;

	/**
	 * Sets the state with no check, unlike MMAPI, which ignores realize once the player is
	 * realized.
	 */
	public void realize() {
		state = REALIZED;
	}

	public void prefetch() {
		state = PREFETCHED;
	}

	public void start() {
		state = STARTED;
	}

	public void stop() {
		state = PREFETCHED;
	}

	public void deallocate() {
		state = REALIZED;
	}

	public void close() {
		state = CLOSED;
	}

	public long setMediaTime(long now) {
		return 0;
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public int getState() {
		return state;
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public String getContentType() {
		return "image/png";
	}

	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
	}

	public void removePlayerListener(PlayerListener listener) {
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	public Control getControl(String type) {
		return type.endsWith("VideoControl") ? this : null;
	}

	public Object initDisplayMode(int mode, Object arg) {
		return null;
	}

	public void setDisplayFullScreen(boolean fullScreen) {
	}

	public void setVisible(boolean visible) {
	}

	/**
	 * imageType is ignored here, unlike MMAPI, where it picks the snapshot's encoding.
	 */
	public byte[] getSnapshot(String imageType) throws MediaException {
		if (state != STARTED) {
			throw new MediaException("the camera is not started");
		}
		try {
			String picture = System.getProperty("camera.picture");
			if (picture != null) {
				return Files.readAllBytes(new File(picture).toPath());
			}
			BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setPaint(new GradientPaint(0, 0, new Color(0x2060C0), 160, 120, new Color(0xF0C040)));
			g.fillRect(0, 0, 160, 120);
			g.setColor(Color.WHITE);
			g.drawString(new Date().toString().substring(11, 19), 10, 110);
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			return png.toByteArray();
		} catch (IOException e) {
			throw new MediaException(e.getMessage());
		}
	}
}
