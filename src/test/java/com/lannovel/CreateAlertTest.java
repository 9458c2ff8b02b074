/*
 * Creates an alert through the Create Alerts screen and checks what the app shows, what the server
 * keeps and what the phone stores. The first try, with no category, must be refused. After that
 * come a locality and a subcategory, whose attributes must load, and then the alert is created.
 * Only the ad in the matching subcategory may be listed.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServer;

import com.lannovel.ui.LannovelAlertPage;
import com.lannovel.ui.LannovelCreateAlerts;
import com.lannovel.ui.LannovelResultsForCreateAlerts;
import com.lannovel.util.Constants;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 9: create an e-mail alert, then see the ads that match it. */
public class CreateAlertTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		// Two ads in different subcategories, so the results prove that the alert filters by
		// subcategory.
		Phone.ad("7", "Honda City 2008", "101", "ravi@example.com", "adtype:I want to offer;brand:Honda");
		Phone.ad("8", "Flat in Bandra", "201", "ravi@example.com", "");
	}

	@Test
	public void createAnAlertAndSeeItsMatchingAds() throws Exception {
		Phone.select("Alerts");
		Phone.waitFor(LannovelAlertPage.class);
		Phone.select("Create Alerts");
		Phone.waitFor(LannovelCreateAlerts.class);
		// Pressed before any category is chosen, to bring up the validation alert.
		Phone.select("Create Alerts");
		Phone.waitForText("Please select Category");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelCreateAlerts.class);
		Phone.choose("Locality", "Bandra");
		Phone.waitFor(LannovelCreateAlerts.class);
		// Choosing the subcategory loads its attributes; waiting for the Price field makes sure
		// they have arrived before the alert is created.
		Phone.chooseSubcategory("Cars", "Used Cars");
		Phone.waitForText("Price");
		Phone.select("Create Alerts");

		Phone.waitForText("Your alert has been created.");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelResultsForCreateAlerts.class);
		assertTrue(Phone.texts().contains("Honda City 2008"));
		assertEquals(false, Phone.texts().contains("Flat in Bandra"));

		ApiServer.Alert alert = Phone.server.alerts.values().iterator().next();
		assertEquals("asha@example.com", alert.email);
		assertEquals("Bandra", alert.locality);
		// The record stored on the phone holds the fields joined by '!', including the id and seed
		// the server gave the alert, and ends with a trailing '!'.
		assertEquals("10!" + alert.id + "!" + alert.seed + "!Used Cars in Mumbai!",
				Phone.store(Constants.RMS_ALERTS_INFO).elementAt(0));
	}
}
