package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.model.Ads;
import com.lannovel.model.IModelDialogListener;
import com.lannovel.model.ViewAds;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.Label;
import org.j4me.ui.components.Whitespace;

/**
 * LannovelFullDescriptionAd Class, describes the select ad id and find the whole
 * details and the description of the add
 */

public class LannovelFullDescriptionAd extends Menu implements IModelDialogListener {

	private DeviceScreen previous;
	private String Title;
	private String adID;
	private String number = null;
	private Ads ads;

	/**
	 * LannovelFullDescriptionAd public Constructor, gets the previous screen , the
	 * ad id & the user mobile numner
	 * 
	 * @param previous
	 *            Takes the previous screen from the device screen
	 * @param viewAds
	 *            To access the view Ads class , viewAds used
	 * @param ads
	 *            To access the full description page, for accessing the
	 *            functionality of the ads, ads is made use off
	 * @param image
	 *            Image of the ad (not used)
	 * @param number
	 *            number of the user which is useful in case of getting the
	 *            details of the user
	 */
	public LannovelFullDescriptionAd(DeviceScreen previous, ViewAds viewAds,
			Ads ads, Image image, String number) {

		this.previous = previous;
		setTitle("");

		adID = ads.getAdId();

		this.number = number;
		this.ads = ads;
		Title = ads.getTitle();

		LabelWrapper lwAdDetail = new LabelWrapper("Ad Details", 1);
		lwAdDetail.setHorizontalAlignment(Graphics.HCENTER);
		append(lwAdDetail);
		append(new Whitespace(5));

		String detail = viewAds.getFullAdDescription();
		detail = detail.trim();

		// create the Label in the viewAds title
		Label lbFullDesc = new Label(detail);
		// place the label in the Form
		append(lbFullDesc);
		append(new Whitespace(5));
		
		if(ads.getImageURL1() != null) {
			
			ButtonComponent bcViewImages = new ButtonComponent("View Images", this);
			append(bcViewImages);
			append(new Whitespace(5));
		}

		// Generates the buttons for contacting the ad poster
		if(ads.getUserMobile() != null && !ads.getUserMobile().equalsIgnoreCase("")) {
			ButtonComponent bcCall = new ButtonComponent("Call", this);
			append(bcCall);
			append(new Whitespace(5));
		}

		if(ads.getEmailStatus().equals("1")) {
			ButtonComponent bcEmail = new ButtonComponent("Email", this);
			append(bcEmail);
			append(new Whitespace(5));
		}

		if(ads.getUserMobile() != null && !ads.getUserMobile().equalsIgnoreCase("")) {
			ButtonComponent bcSMS = new ButtonComponent("SMS", this);
			append(bcSMS);
			append(new Whitespace(5));
		}

		append(new Whitespace(5));
		ButtonComponent buttonMenu = new ButtonComponent("Menu", this);
		append(buttonMenu);

		setMenuText("Select", "Back");
	}

	public void acceptNotify() {

		previous.show();

	}

	public void declineNotify() {
		Component component = get(getSelected());
		if (component.getClass().getName()
				.equalsIgnoreCase("com.lannovel.components.ButtonComponent")) {
			functionOfButtonComponent(component);
		}
	}

	public void functionOfButtonComponent(Component component) {
		ButtonComponent buttonComponent = (ButtonComponent) component;

		if (buttonComponent.getLabel().equalsIgnoreCase("Menu")) {

			new LannovelFirstScreen().show();

		}
		if (buttonComponent.getLabel().equalsIgnoreCase("Email")) {

			new LannovelSendEmail(this, adID).show();
		}

		if (buttonComponent.getLabel().equalsIgnoreCase("SMS")) {
			new LannovelSMSSend(this, adID, Title, number).show();
		}

		if (buttonComponent.getLabel().equalsIgnoreCase("Call")) {
			try {
				LannovelMidlet.MIDLET
						.platformRequest("tel:" + ads.getUserMobile());
			}
			// Handling the exception occured while accessing that information
			// from the phone
			catch (Exception e) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"Failed to make a call due to network problrm.", "").show();
			}
		}
		
		if (buttonComponent.getLabel().equalsIgnoreCase("View Images")) {
			
			
			String title = ads.getTitle();


			Vector imageURL = new Vector();

			if(ads.getImageURL1() != null) {

				imageURL.addElement(ads.getImageURL1());

			}

			if(ads.getImageURL2() != null) {

				imageURL.addElement(ads.getImageURL2());

			}

			if(ads.getImageURL3() != null) {

				imageURL.addElement(ads.getImageURL3());

			}

			if(ads.getImageURL4() != null) {

				imageURL.addElement(ads.getImageURL4());

			}
			
			progressBarForViewImages(title, imageURL);
		}
		
	}

	final void viewImages(String title, Vector imageURL) {

		new LannovelViewImages(this, this, title, imageURL, 0).show();
		
	}
	
	public void progressBarForViewImages(String title, Vector imageURL) {

		Thread t = null;

		try {

			t = new LannovelFullDescriptionAdLoadingBar(this);

			t.start();
			Thread.sleep(1);
			t.join();
			t = new LannovelFullDescriptionAdImagesLoader(this, title, imageURL);

			t.start();

		} catch (Exception e) {
		}

	}

	public void failure(String unique) {
	}

	/**
	 * This method checks for the response whether the method is in success or
	 * not. Also gets the parameter of the success occured
	 * 
	 * @param unique
	 *            String paramter initilaize the values based on the
	 *            requirement error code or the message of the success
	 */
	public void success(String unique) {
		LannovelMidlet.MIDLET.animBeforeExit();
	}
	int key;

	public void keyPressed(int key) {
		if (key == FIRE) {
			this.key = key;
			declineNotify();
		} else if (key == MENU_LEFT) {
			this.key = key;
		} else {
			super.keyPressed(key);
		}
	}

}
