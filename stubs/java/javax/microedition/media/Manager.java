/*
 * Stand-in for the emulator's MMAPI Manager (the same class name, found first on the class path),
 * whose createPlayer(String) answers null for every locator: this one hands out the camera
 * stand-in, Camera, for "capture://image" and "capture://video", and null for the rest as before.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

	private Manager() {
	}

	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (locator.equals("capture://image") || locator.equals("capture://video")) {
			return new Camera();
		}
		return null;
	}
}
