/*
 * Stand-in for MMAPI's VideoControl (javax.microedition.media.control, JSR-135), the one MMAPI
 * type that the emulator's jars lack: the members that LannovelCamera calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {

	int USE_DIRECT_VIDEO = 1;

	Object initDisplayMode(int mode, Object arg);

	void setDisplayFullScreen(boolean fullScreen) throws MediaException;

	void setVisible(boolean visible);

	byte[] getSnapshot(String imageType) throws MediaException;
}
