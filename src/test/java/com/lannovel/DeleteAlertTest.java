/*
 * Deletes one of two alerts whose records are kept on the phone with no login, and checks the
 * list, the phone's store and the server. Then it opens the alert that is left and goes back,
 * checking that returning to Manage Alerts does not list that alert twice.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannovel.ui.LannovelAlertPage;
import com.lannovel.ui.LannovelManageAlerts;
import com.lannovel.ui.LannovelViewOrDeleteAlerts;
import com.lannovel.util.Constants;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 11: delete an alert kept on the phone of a user who is not logged in. */
public class DeleteAlertTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		Phone.alert("51", "asha@example.com", "101", "Used Cars in Mumbai");
		Phone.alert("52", "asha@example.com", "201", "Flats for Rent in Mumbai");
		// Each record gives the alert's id, seed and title; the titles are the text shown in the
		// Manage Alerts list.
		Phone.keep(Constants.RMS_ALERTS_INFO, "10!51!seed51!Used Cars in Mumbai!", "20!52!seed52!Flats for Rent in Mumbai!");
	}

	@Test
	public void theAlertIsGoneFromTheListThePhoneAndTheServer() throws Exception {
		Phone.select("Alerts");
		Phone.waitFor(LannovelAlertPage.class);
		Phone.select("Manage Alerts");
		// Waiting for the other alert's title makes sure the whole list has loaded before one
		// entry is chosen.
		Phone.waitForText("Flats for Rent in Mumbai");
		Phone.select("Used Cars in Mumbai");
		Phone.waitFor(LannovelViewOrDeleteAlerts.class);
		Phone.select("Delete Alert");
		Phone.waitForText("Your alert has been deleted.");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelManageAlerts.class);
		Phone.waitForText("Flats for Rent in Mumbai");
		assertEquals(false, Phone.texts().contains("Used Cars in Mumbai"));
		assertEquals(1, Phone.store(Constants.RMS_ALERTS_INFO).size());
		assertNull(Phone.server.alerts.get("51"));

		// Opening and leaving the remaining alert rebuilds the list, so this checks that
		// rebuilding does not append its entry a second time.
		Phone.select("Flats for Rent in Mumbai");
		Phone.waitFor(LannovelViewOrDeleteAlerts.class);
		Phone.press("SOFT2");
		Phone.waitFor(LannovelManageAlerts.class);
		assertEquals(1, java.util.Collections.frequency(Phone.texts(), "Flats for Rent in Mumbai"));
	}
}
