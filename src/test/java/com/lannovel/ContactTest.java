/*
 * Drives the emulated phone to an ad's detail page once, then checks the SMS and e-mail forms.
 * First each form is sent empty and refused; then it is sent with a message, and the test checks
 * the SMS the phone sent or the message the server kept. Each test ends back on the detail page,
 * so the other can start from there whichever runs first.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;

import apiserver.ApiServer;

import com.lannovel.ui.LannovelAdsDetailPage;
import com.lannovel.ui.LannovelSMSSend;
import com.lannovel.ui.LannovelSendEmail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

/** Jobs 7 and 8: an SMS and an e-mail to the advertiser, each refused while empty. */
public class ContactTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		// The ad's id, title, subcategory, seller address and attributes are given to the test
		// server before the phone opens it by title.
		Phone.ad("16", "Honda City 2008", "101", "seller@example.com", "");
		Phone.openAd("Honda City 2008");
	}

	@Test
	public void smsThroughThePhone() throws Exception {
		Phone.select("SMS");
		Phone.waitFor(LannovelSMSSend.class);
		Phone.select("Send SMS");
		Phone.waitForText("Please Enter the Message.");
		// The second soft key closes the alert and returns to the form, which still has to be
		// empty.
		Phone.press("SOFT2");
		Phone.waitFor(LannovelSMSSend.class);
		Phone.type("Please enter your message:", "Is it still available?");
		Phone.select("Send SMS");
		Phone.waitForText("SMS sent successfully.");
		// The last SMS the emulator sent holds the number and the text. The number checked is not
		// one of the values given to Phone.ad above.
		String[] sent = (String[]) Connection.SENT.lastElement();
		assertEquals("9000000000", sent[0]);
		assertEquals("Is it still available?", sent[1]);
		// Two presses close the alert and then leave the form, so the next test starts on the
		// detail page.
		Phone.press("SOFT2");
		Phone.waitFor(LannovelSMSSend.class);
		Phone.press("SOFT2");
		Phone.waitFor(LannovelAdsDetailPage.class);
	}

	@Test
	public void emailKeptByTheServer() throws Exception {
		Phone.select("Email");
		Phone.waitFor(LannovelSendEmail.class);
		Phone.select("Send Email");
		Phone.waitForText("Please Enter the Email Message.");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelSendEmail.class);
		Phone.type("Please enter your Email message:", "I would like to see the car & its papers.");
		Phone.select("Send Email");
		Phone.waitForText("Your reply has been sent to the advertiser.");
		// The message's sender is the phone user's address, not the seller's, and the text is kept
		// whole, including the ampersand.
		ApiServer.Message message = Phone.server.messages.get(0);
		assertEquals("16", message.adId);
		assertEquals("asha@example.com", message.from);
		assertEquals("I would like to see the car & its papers.", message.text);
		Phone.press("SOFT2");
		Phone.waitFor(LannovelSendEmail.class);
		Phone.press("SOFT2");
		Phone.waitFor(LannovelAdsDetailPage.class);
	}
}
