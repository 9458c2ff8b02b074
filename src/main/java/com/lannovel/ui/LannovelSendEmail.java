package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.SMS;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.TextBox;
import org.j4me.ui.components.Whitespace;

/**
 * This class takes an email reply to an ad and sends it to the server
 * 
 *
 */
public class LannovelSendEmail extends Menu {

	private DeviceScreen previous;
	private String adID;
	private TextBox tbMsg;
	int key;
	/**
	 * Reuses the SMS model to hold the parsed email reply.
	 */
	private SMS sms;

	public LannovelSendEmail(DeviceScreen previous, String adID) {
		this.previous = previous;
		setTitle("");
		this.adID = adID;

		LabelWrapper lwTitle = new LabelWrapper("Email", 1);
		append(lwTitle);
		lwTitle.setHorizontalAlignment(Graphics.HCENTER);
		append(new Whitespace(15));

		tbMsg = new TextBox();
		tbMsg.setLabel("Please enter your Email message:");
		append(tbMsg);
		setSelected(tbMsg);

		append(new Whitespace(10));

		ButtonComponent bcSendEmail = new ButtonComponent("Send Email", this);
		append(bcSendEmail);

		append(new Whitespace(5));
		ButtonComponent bcHome = new ButtonComponent("Menu", this);
		append(bcHome);

		append(new Whitespace(5));
		setMenuText("Select", "Back");

	}

	/**
	 * Waits only until the progress screen is shown, then starts the send thread without waiting
	 * for it.
	 */
	public void progressBarForSendEmail() {
		try {
			Thread t = new LannovelSendEmailLoadingThread(this);
			t.start();
			Thread.sleep(1);
			t.join();

			Thread t1 = new LannovelSendEmailThread(this);
			t1.start();
		} catch (Exception e) {

		}
	}

	/**
	 * This method formats the query string and send it to server
	 */
	final void sendEmail() {
		try {
			// Sender email and mobile come from LannovelMidlet.MIDLET.nonLoginDetails, which must be
			// set before sending.
			HttpRequestResponse http = HttpRequestResponse.getInstance(this);
			String postData = "emailId=" + http.urlEncoder(LannovelMidlet.MIDLET.nonLoginDetails.getEmailID())
					+ "&replyText=" + http.urlEncoder(tbMsg.getString()) + "&adId=" + adID
					+ "&mobile=" + LannovelMidlet.MIDLET.nonLoginDetails.getMobileNumber();
			String msgURL = "method=replyAd";

			String xml = new String(HttpRequestResponse.getInstance(this)
					.retrieveDataPOSTMethod(msgURL, postData));

			Vector data = XmlResponceParser.getInstance().parseEmail(xml);

			// A non-null email message shows success with that text, and null shows the generic
			// error. An empty result throws and shows the server-down message.
			sms = (SMS) data.elementAt(0);
			if (sms.getEmailMsg() != null) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.SUCCESS_MSG,
						sms.getEmailMsg(), "").show();
			} else {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"Error in Sending Email! Please try again...", "").show();
			}

		} catch (Exception e) {
			HttpRequestResponse.getInstance(this).showError();
		}
	}

	/**
	 * This method is used for left softkey and defined action
	 */
	@Override
	public void acceptNotify() {

		previous.show();
	}

	/**
	 * This method is used for calling back
	 */
	@Override
	public void declineNotify() {
		// A selected button handles Back; any other component passes the stored key code to the
		// default handler.
		Component component = get(getSelected());

		if (component.getClass().getName()
				.equalsIgnoreCase("com.lannovel.components.ButtonComponent")) {
			functionOfButtonComponent(component);
		} else {
			super.keyPressed(key);
		}
	}

	/**
	 * this method is when right softkey is pressed and selected component is
	 * ButtonComponent
	 * 
	 * @param component
	 */
	public void functionOfButtonComponent(Component component) {
		ButtonComponent buttonComponent = (ButtonComponent) component;
		if (buttonComponent.getLabel().equalsIgnoreCase("Send Email")) {

			// Only the empty string is rejected.
			if (tbMsg.getString().equalsIgnoreCase("")) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"Please Enter the Email Message.", "").show();
			} else {
				progressBarForSendEmail();
			}

		} else if (buttonComponent.getLabel().equalsIgnoreCase("Menu")) {
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.EXCLAMOTRY_MSG,
					"Are you sure wanna go back to main Menu.", "menu").show();
		}
	}

	/**
	 * respective class's keyPressed method
	 * 
	 * @param key
	 */

	public void keyPressed(int key) {
		// FIRE is stored and routed to declineNotify, MENU_LEFT is stored and swallowed, and other
		// codes go to the default Menu handling.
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
