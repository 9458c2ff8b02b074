/*
 * Displays the camera viewfinder full screen on this screen's canvas and passes a snapshot, with
 * postAdPage and editImageNo, to LannovelImageView. show() puts the screen up before getCamera()
 * builds the player, so the canvas exists when the video display is bound to it. Capture shows a
 * progress screen and then takes the snapshot on a worker thread. The player is closed before the
 * image view or an error dialog opens.
 */
package com.lannovel.ui;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;

/**
 * Shows a camera viewfinder; Capture passes a snapshot to LannovelImageView and Back releases the
 * camera.
 */
public class LannovelCamera extends Menu {
	private Player mPlayer = null;
	private VideoControl mVideoControl = null;
	private DeviceScreen previous = null;
	private DeviceScreen postAdPage = null;
	/**
	 * Passed unchanged to LannovelImageView; it is -1 only until the constructor sets it.
	 */
	private int editImageNo = -1;
	
	int key;
	
	public LannovelCamera(DeviceScreen previous, DeviceScreen postAdPage, int editImageNo){
		
		this.previous = previous;
		this.postAdPage = postAdPage;
		this.editImageNo = editImageNo;
		setMenuText("Capture", "Back");
	}
	
	public void show(){
		super.show();
		getCamera();
	}
	
	private void getCamera() {
		try {
			// The still-image locator is tried first, then the video locator. If both fail,
			// mPlayer stays null and the next block falls into its error handler.
			mPlayer = Manager.createPlayer("capture://image");

		} catch (Exception e) {
			mPlayer = null;
			// Try video capture
			try {
				mPlayer = Manager.createPlayer("capture://video");
			} catch (Exception e1) {
			}
		}
		try {
			mPlayer.realize();

			// Start the player,this is required to obtain the camera viewfinder
			mPlayer.start();

			// Get the VideoControl of the MediaPLayer
			mVideoControl = (VideoControl) mPlayer.getControl("VideoControl");

			// Enable rendering of viewfinder
			mVideoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, getCanvas());

			// Size of the drawn viewfinder
			try {
				mVideoControl.setDisplayFullScreen(true);
			} catch (MediaException me) {
				try {
					mVideoControl.setDisplayFullScreen(true);
				} catch (MediaException e) {
				}
			}

			// Set viewfinder visible
			mVideoControl.setVisible(true);
		} catch (Exception me) {
			// Releases any partly started player and shows the error with previous as its parent.
			if (mPlayer != null) {
				mPlayer.close();
			}
			System.out.println("Exception===" + me);
			String msg = "Cant able to load the camera" + me;
			new LannovelSuccessErrorMessage(previous, LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, msg, null).show();
		}
	}
	
	public void declineNotify() {
		progressBarForCaptureImage();
	}
	public void progressBarForCaptureImage() {
		
		try {
			// The progress screen's show() finishes before the capture thread starts, so the
			// snapshot runs off the key-handling thread.
			Thread t = new Thread() {
				public void run() {
					ProgressBarExample b = new ProgressBarExample();
					b.setTitle("Loading....");
					b.show();
				}
			};
			t.start();

			Thread.sleep(1);
			t.join();

			Thread t1 = new Thread() {
				public void run() {
					captureImage();
				}
			};
			t1.start();
		} catch (Exception e) {
			System.out.println("error in LannovelCreateAlerts.java in mthd getAttributes==" + e);
		}
	}
	final void captureImage(){
		try {
			// null asks for the device's default snapshot encoding. The player is closed right
			// away so the camera is released before the image view takes over.
			byte[] raw = mVideoControl.getSnapshot(null);
			mPlayer.close();
			mPlayer = null;
			mVideoControl = null;
	
			new LannovelImageView(this, postAdPage, raw, editImageNo).show();
		} catch (Exception me) {
			// The failure path also releases the camera and reports the error through previous.
			if (mPlayer != null) {
				mPlayer.close();
			}
			mPlayer = null;
			mVideoControl = null;
			System.out.println("Exception 1==" + me);
			String msg = "Cant able to take the picture" + me;
			new LannovelSuccessErrorMessage(previous,LannovelSuccessErrorMessage.EXCLAMOTRY_MSG, msg, null).show();
		}
	}
	
	public void keyPressed(int key){
		if(key == FIRE){
			this.key = key;
			declineNotify();
		}else if(key == MENU_LEFT){
			this.key = key;
		} else{
			super.keyPressed(key);
		}
	}
	
	public void acceptNotify() {
		// Errors from close are ignored, for example when mPlayer is already null after a capture,
		// so Back always reaches previous.show().
		try{
			mPlayer.close();
			mPlayer = null;
			mVideoControl = null;
		}catch (Exception e) { }
		previous.show();
	}
}
