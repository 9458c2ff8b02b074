package com.lannovel.ui;

import com.lannovel.components.ButtonComponent;
import com.lannovel.helper.HttpRequestResponse;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.SMS;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.j4me.ui.DeviceScreen;
import org.j4me.ui.Menu;
import org.j4me.ui.components.Component;
import org.j4me.ui.components.TextBox;
import org.j4me.ui.components.Whitespace;

/**
 * Screen for writing an SMS reply to an ad; the Send SMS button texts the given number from the
 * device itself.
 */
public class LannovelSMSSend extends Menu {

	private DeviceScreen previous;

	private String adID;

	TextBox tbMsg;

	SMS sms = null;

	private String number = null;

	private MessageConnection conn = null;

	int key;

	public LannovelSMSSend(DeviceScreen previous, String adID, String Title,
			String number) {

		this.previous = previous;
		setTitle("");
		this.adID = adID;
		this.number = number;

		LabelWrapper lwTitle = new LabelWrapper("SMS", 1);
		append(lwTitle);
		lwTitle.setHorizontalAlignment(Graphics.HCENTER);

		append(new Whitespace(15));

		append(new Whitespace(5));

		tbMsg = new TextBox();
		tbMsg.setLabel("Please enter your message:");
		append(tbMsg);
		setSelected(tbMsg);

		append(new Whitespace(10));

		ButtonComponent bcSendSMS = new ButtonComponent("Send SMS", this);
		append(bcSendSMS);

		append(new Whitespace(5));
		ButtonComponent bcHome = new ButtonComponent("Menu", this);
		append(bcHome);

		append(new Whitespace(5));

		setMenuText("Select", "Back");

	}

	/**
	 * Joining the loading thread only waits for the progress screen to be shown; the send thread
	 * is then started without a join, so this method returns before the SMS goes out.
	 */
	public void progressBarForSendSMS() {
		try {
			Thread t = new LannovelSMSSendLoadingThread(this);
			t.start();
			Thread.sleep(1);
			t.join();

			Thread t1 = new LannovelSMSSendTextThread(this);
			t1.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Same order as progressBarForSendSMS, but the second thread posts the message through the
	 * server instead of the device.
	 */
	public void progressBarForSendSMSByLannovel() {
		try {
			Thread t = new LannovelSMSSendByLannovelLoadingThread(this);
			t.start();
			Thread.sleep(1);
			t.join();

			Thread t1 = new LannovelSMSSendSMSThread(this);
			t1.start();
		} catch (Exception e) {

		}
	}

	/**
	 * This method formats the query string and send it to server
	 */
	final void sendSMS() {
		try {
			// Parameters go in this order: adId, content, then mobile with an empty value.
			String postSMSData = "&adId=" + adID + "&content="
					+ HttpRequestResponse.getInstance(this).urlEncoder(tbMsg.getString()) + "&mobile=";
			String msgURL = "method=smssender";
			String xml = new String(HttpRequestResponse.getInstance(this)
					.retrieveDataPOSTMethod(msgURL, postSMSData));
			System.out.println("xml====" + xml);

			Vector data = XmlResponceParser.getInstance().parseSMS(xml);

			// Only the first parsed entry is read. An empty result throws inside the try and shows
			// the server-down message.
			sms = (SMS) data.elementAt(0);
			// calling the success or failure page
			if (sms.getMessage() != null) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.SUCCESS_MSG,
						sms.getMessage(), "").show();
			} else {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"Error in Sending SMS! Please try again...", "").show();
			}

		} catch (Exception e) {
			HttpRequestResponse.getInstance(this).showError();
		}
	}

	public void sendTextMessage() {

		try {
			// number of the device you want to send the msg to
			String addr = "sms://" + number;
			conn = (MessageConnection) Connector.open(addr);

			TextMessage msg = (TextMessage) conn.newMessage("text"); // type
																		// is
																		// text
			msg.setPayloadText(tbMsg.getString());
			conn.send(msg);
			conn.close();
			// Reached only when send returned normally; any exception shows the error screen
			// instead.
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.SUCCESS_MSG,
					"SMS sent successfully.", "").show();

		} catch (Exception e) {
			System.out.println("error in send==" + e);
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
					"Problem occured while sending SMS.", "").show();
		}
	}

	/**
	 * This method is used for left softkey and defined action
	 */
	@Override
	public void acceptNotify() {

		// Left softkey returns to the screen this one was opened from.
		previous.show();
	}

	/**
	 * This method is used for calling back
	 */
	@Override
	public void declineNotify() {
		// The class is compared by exact name, so a subclass of ButtonComponent falls through to
		// the default key handling.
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
		if (buttonComponent.getLabel().equalsIgnoreCase("Send SMS")) {

			// Only an exactly empty message is rejected; a message of spaces is sent.
			if (tbMsg.getString().equalsIgnoreCase("")) {
				new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.ERROR_MSG,
						"Please Enter the Message.", "").show();
			} else {
				progressBarForSendSMS();
			}

		} else if (buttonComponent.getLabel().equalsIgnoreCase("Menu")) {
			// "menu" as the last argument gives the confirm screen Yes/No softkeys.
			new LannovelSuccessErrorMessage(this, LannovelSuccessErrorMessage.EXCLAMOTRY_MSG,
					"Are you sure wanna go back to main Menu.", "menu").show();
		}
	}

	public void callingRMSForCountr() {

	}

	/**
	 * respective class's keyPressed method
	 * 
	 * @param key
	 */
	public void keyPressed(int key) {
		// FIRE is stored and routed to declineNotify, MENU_LEFT is stored and swallowed, and every
		// other code goes to the default Menu handling.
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
