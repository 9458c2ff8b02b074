package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.components.LannovelSelectGallery;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.util.Constants;

import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Whitespace;

/**
 * This class is the select section of gallery or take picture for uploading images
 * 
 *
 */
public class LannovelTakeAndUploadImage extends Menu {

	public DeviceScreen previous = null;
	private String msg = null;
	private int editImageNo = -1;

	/**
	 * Holds the first instance ever built; later constructors leave it unchanged because it is set
	 * only while null.
	 */
	public static DeviceScreen lannovelTakeAndUploadImage = null;

	/**
	 * public constructor for take lannovel and upload image
	 * @param previous
	 * @param msg
	 * @param editImageNo
	 */
	public LannovelTakeAndUploadImage(DeviceScreen previous, String msg, int editImageNo) {

		setTitle("");
		if (lannovelTakeAndUploadImage == null) {
			lannovelTakeAndUploadImage = this;
		}
		this.previous = previous;
		this.msg = msg;
		this.editImageNo = editImageNo;

		ButtonComponent takePictureButtonComponent = new ButtonComponent("Take Image", this);
		append(takePictureButtonComponent);

		append(new Whitespace(10));

		ButtonComponent uploadPictureButtonComponent = new ButtonComponent("From Gallery", this);
		append(uploadPictureButtonComponent);

		setMenuText("Select", "Back");

	}

	@Override
	public void show() {
		// A pending msg is shown once as a success screen, with this screen as its previous. It is
		// cleared so that coming back here builds the buttons and shows this screen.
		if (msg != null) {
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.SUCCESS_MSG, msg, null).show();
			msg = null;
		} else {
			addButtons();
			super.show();
		}
	}

	private Whitespace whitespace = new Whitespace(10);
	private ButtonComponent viewOREditUploadImages = null;
	int key;

	/**
	 * adds the view / edit button when there are images not marked as deleted
	 */
	private void addButtons() {
		// Removing the old whitespace and button first keeps repeated show calls from appending
		// duplicates.
		delete(whitespace);
		delete(viewOREditUploadImages);
		// The button appears only when this was opened from post or edit ad and at least one image
		// entry is not the string "delete" in any case; for example, ["delete", "DELETE"] gives no
		// button.
		if ((previous instanceof LannovelPostAds || previous instanceof LannovelEditAd)
				&& LannovelMidlet.MIDLET.getImagesOfPostAd() != null
				&& LannovelMidlet.MIDLET.getImagesOfPostAd().size() > 0) {
			boolean hasImage = false;
			for (int i = 0; i < LannovelMidlet.MIDLET.getImagesOfPostAd().size(); i++) {
				if (!LannovelMidlet.MIDLET.getImagesOfPostAd().elementAt(i).toString().equalsIgnoreCase("delete")) {
					hasImage = true;
				}
			}
			if (hasImage) {
				append(whitespace);
				viewOREditUploadImages = new ButtonComponent("View / Edit Upload Images", this);
				append(viewOREditUploadImages);
			}
		}
	}

	/**
	 * this method is when right softkey is pressed and selected component is
	 * ButtonComponent
	 * 
	 * @param component
	 */
	private void functionOfButtonComponent(Component component) {
		ButtonComponent buttonComponent = (ButtonComponent) component;

		if (buttonComponent.getLabel().equalsIgnoreCase("Take Image")) {

			if (checkCameraExist() == false) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"Your Mobile doesn't support camera functionality", null).show();
			} else {

				// From LannovelEditImage the four-image limit is skipped. Otherwise four or more
				// entries block a new image unless editImage is set, and entries marked "delete"
				// still count.
				if (previous instanceof LannovelEditImage) {
					progressBarForGetCamera();
				} else {
					if (LannovelMidlet.MIDLET.getImagesOfPostAd() != null
							&& LannovelMidlet.MIDLET.getImagesOfPostAd().size() >= 4
							&& !LannovelEditORDeleteImage.editImage) {

						new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.EXCLAMOTRY_MSG,
								Constants.CAMERA_MSG, null).show();
					} else {
						progressBarForGetCamera();
					}
				}
			}

		} else if (buttonComponent.getLabel().equalsIgnoreCase("From Gallery")) {
			if (previous instanceof LannovelEditImage) {
				progressBarForGallery();
			} else {
				if (LannovelMidlet.MIDLET.getImagesOfPostAd() != null
						&& LannovelMidlet.MIDLET.getImagesOfPostAd().size() >= 4 && !LannovelEditORDeleteImage.editImage) {
					String msg = Constants.CAMERA_MSG;

					new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.EXCLAMOTRY_MSG,
							msg, null).show();
				} else {
					progressBarForGallery();
				}
			}

		} else if (buttonComponent.getLabel().equalsIgnoreCase("View / Edit Upload Images")) {
			// Copies every image, in order, into an array for the edit screen; a "delete" mark stays null.
			Image[] img = new Image[LannovelMidlet.MIDLET.getImagesOfPostAd().size()];
			for (int i = 0; i < LannovelMidlet.MIDLET.getImagesOfPostAd().size(); i++) {
				if (LannovelMidlet.MIDLET.getImagesOfPostAd().elementAt(i) instanceof Image)
					img[i] = (Image) LannovelMidlet.MIDLET.getImagesOfPostAd().elementAt(i);
			}

			new LannovelEditImage(img, null).show();

		} else if (buttonComponent.getLabel().equalsIgnoreCase("Back To Post Ad Page")) {
			this.acceptNotify();
		}
	}

	/**
	 * this method is called by progress bar after build on thread
	 */
	final void getCamera() {
		new LannovelCamera(this, previous, editImageNo).show();
	}

	/**
	 * this method is called by progress bar after build on thread
	 */
	final void gallery() {
		try {
			// The gallery is only constructed here; no show call follows in this method.
			new LannovelSelectGallery(this, previous, -1, editImageNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * progress bar for building two thread of gallery
	 */
	private void progressBarForGallery() {
		// Waits until the progress screen is shown, then starts the gallery thread without waiting
		// for it.
		try {
			Thread t = new LannovelTakeAndUploadImageLoadingThread(
					this);
			t.start();
			Thread.sleep(1);
			t.join();

			Thread t1 = new LannovelTakeAndUploadImageGalleryThread(
					this);
			t1.start();
		} catch (Exception e) {
			System.out.println("error in LannovelCreateAlerts.java in mthd getAttributes==" + e);
		}
	}

	/**
	 * When back key i.e. softkey2 is pressed
	 */
	public void declineNotify() {
		Component component = get(getSelected());
		if (component.getClass().getName().equalsIgnoreCase("com.lannovel.components.ButtonComponent")) {
			functionOfButtonComponent(component);
		} else {
			super.keyPressed(key);
		}

	}

	/**
	 * building of two thread for getCamera work
	 */
	private void progressBarForGetCamera() {
		// Waits until the progress screen is shown, then starts the camera thread without waiting
		// for it.
		try {
			Thread t = new LannovelTakeAndUploadImageCameraLoadingThread(
					this);
			t.start();
			Thread.sleep(1);
			t.join();

			Thread t1 = new LannovelTakeAndUploadImageCameraThread(
					this);
			t1.start();
		} catch (Exception e) {
			System.out.println("error in LannovelCreateAlerts.java in mthd getAttributes==" + e);
		}
	}

	/**
	 * Camera support is inferred from whether the Player and VideoControl classes load. Any
	 * Throwable, such as NoClassDefFoundError, means no camera.
	 */
	private boolean checkCameraExist() {
		boolean cameraExist = false;
		try {
			Class.forName("javax.microedition.media.Player");
			Class.forName("javax.microedition.media.control.VideoControl");
			cameraExist = true;
		} catch (Throwable t) {
			cameraExist = false;
		}
		return cameraExist;
	}

	/**
	 * this method work for when right softkey and left softkeys are pressed
	 */
	public void keyPressed(int key) {
		// FIRE is stored and routed to declineNotify, MENU_LEFT is stored and swallowed, and other
		// codes go to the default handling.
		if (key == FIRE) {
			this.key = key;
			declineNotify();
		} else if (key == MENU_LEFT) {

			this.key = key;

		} else {
			super.keyPressed(key);
		}
	}

	/**
	 * when left softkey is pressed
	 */
	public void acceptNotify() {
		// Left softkey returns to the screen this one was opened from.
		previous.show();
	}

}
