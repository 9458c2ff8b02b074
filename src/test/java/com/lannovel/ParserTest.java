/*
 * Feeds XmlResponceParser hand-written server replies and checks the model objects it builds. The
 * replies cover a login answer, a home page of ads with paging values, and alert creation both
 * with errors and with success. Each parse method returns a Vector whose first element is the
 * parsed object.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannovel.core.LannovelMidlet;
import com.lannovel.helper.XmlResponceParser;
import com.lannovel.model.Ads;
import com.lannovel.model.CreateAlert;
import com.lannovel.model.ErrorsInCreateAlertOrPostAdOrEditAd;
import com.lannovel.model.Home;
import com.lannovel.model.Login;
import com.lannovel.model.NonLoginDetails;

import org.junit.BeforeClass;
import org.junit.Test;

/** The parser branches that the jobs rest on, on replies of the server's shapes. */
public class ParserTest {

	/**
	 * This prolog is prepended to every reply so that each one parses as a full document.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	@BeforeClass
	public static void startPhone() throws Exception {
		// The emulator and MIDlet are started because these tests use LannovelMidlet.MIDLET.
		Phone.start();
	}

	private static XmlResponceParser parser() {
		return XmlResponceParser.getInstance();
	}

	@Test
	public void loginSuccessAndRefusal() throws Exception {
		// The auth and code attributes, the message's type attribute and its text each map to
		// their own getter; a refusal uses the same shape with auth 0.
		Login ok = (Login) parser().parseLogin(XML
				+ "<login auth=\"1\" code=\"success\"><message type=\"info\">Login successful</message></login>").elementAt(0);
		assertEquals("1", ok.getAuthentication());
		assertEquals("success", ok.getAuthCode());
		assertEquals("info", ok.getMsgType());
		assertEquals("Login successful", ok.getAuthMessage());

		Login refused = (Login) parser().parseLogin(XML
				+ "<login auth=\"0\" code=\"badpw\"><message type=\"error\">Wrong password</message></login>").elementAt(0);
		assertEquals("0", refused.getAuthentication());
		assertEquals("badpw", refused.getAuthCode());
		assertEquals("Wrong password", refused.getAuthMessage());
	}

	@Test
	public void homeWithPagingAndTwoAds() throws Exception {
		// The MIDlet is given a fresh NonLoginDetails before parseHome runs.
		LannovelMidlet.MIDLET.nonLoginDetails = new NonLoginDetails();
		Home home = (Home) parser().parseHome(XML
				+ "<response numAlerts=\"2\" tp=\"2\" page=\"1\" total=\"7\" showing=\"5\" hasPrev=\"0\" hasNext=\"1\">"
				+ "<ad id=\"123\" click2call=\"0\" sms=\"1\" email=\"1\" modified=\"1300000000\" mobile=\"9000000000\">"
				+ "<title>Honda City 2008</title><city id=\"1\" name=\"Mumbai\"/><subcategory id=\"101\" name=\"Used Cars\"/>"
				+ "<metacategory id=\"10\" name=\"Cars\"/><image1>http://127.0.0.1/pictures/1.png</image1>"
				+ "<attributes>Price:250000###Year:2008</attributes></ad>"
				+ "<ad id=\"124\" click2call=\"0\" sms=\"1\" email=\"0\" modified=\"1300000001\" mobile=\"\">"
				+ "<title>Maruti Swift</title><city id=\"1\" name=\"Mumbai\"/><subcategory id=\"101\" name=\"Used Cars\"/>"
				+ "<metacategory id=\"10\" name=\"Cars\"/></ad></response>").elementAt(0);
		// The response attributes are kept as strings, and each ad element becomes one Ads in
		// document order.
		assertEquals("2", home.getNumAlerts());
		assertEquals("7", home.getTotal());
		assertEquals("1", home.getHasNext());
		assertEquals(2, home.getAdsObjects().size());
		Ads first = (Ads) home.getAdsObjects().elementAt(0);
		Ads second = (Ads) home.getAdsObjects().elementAt(1);
		assertEquals("123", first.getAdId());
		assertEquals("Mumbai", first.getCityName());
		assertEquals("Used Cars", first.getSubCatName());
		assertEquals("http://127.0.0.1/pictures/1.png", first.getImageURL1());
		// Attributes keep their ### separators, so the parser does not split them.
		assertEquals("Price:250000###Year:2008", first.getAttributes());
		assertEquals("Maruti Swift", second.getTitle());
		// An ad without an image1 element has a null image URL, not an empty one.
		assertNull(second.getImageURL1());
	}

	@Test
	public void createAlertWithErrors() throws Exception {
		// Two error elements give two errors in document order, so the second one is the
		// subcategory message.
		CreateAlert alert = (CreateAlert) parser().parseCreateAlert(XML + "<createalert alertid=\"\">"
				+ "<error>Please enter a valid email id</error><error>Please select a subcategory</error></createalert>")
				.elementAt(0);
		assertEquals(2, alert.getError().size());
		assertEquals("Please select a subcategory",
				((ErrorsInCreateAlertOrPostAdOrEditAd) alert.getError().elementAt(1)).getError());

		CreateAlert created = (CreateAlert) parser().parseCreateAlert(XML + "<createalert alertid=\"55\" seed=\"a1b2c3\">"
				+ "<message>Your alert has been created.</message><string>Used Cars in Mumbai</string></createalert>")
				.elementAt(0);
		// With no error elements the error list is null rather than empty, and the seed attribute
		// and the string element fill the seed and the title.
		assertNull(created.getError());
		assertEquals("a1b2c3", created.getSeed());
		assertEquals("Used Cars in Mumbai", created.getTitle());
	}
}
