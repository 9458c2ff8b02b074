/*
 * Lists ravi's alerts in Manage Alerts over two pages, opens the ads matching one, then shows the
 * login error once his password changes on the server. Name order runs the listing first. The
 * listing ends by selecting Menu, so the second test begins from the main menu.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannovel.ui.LannovelAlertPage;
import com.lannovel.ui.LannovelErrorLogin;
import com.lannovel.ui.LannovelResultsForCreateAlerts;
import com.lannovel.ui.LannovelViewOrDeleteAlerts;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job 10: a logged-in user's alerts, in pages, and the ads matching one; a refused password. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ManageAlertsTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		// Five flats alerts fill the first page and the cars alert lands on the second; asha's
		// alert never shows.
		for (int i = 1; i <= 5; i++) {
			Phone.alert("5" + i, "ravi@example.com", "201", "Flats alert " + i);
		}
		Phone.alert("56", "ravi@example.com", "101", "Used Cars in Mumbai");
		Phone.alert("57", "asha@example.com", "101", "Someone else's alert");
		// This ad is in subcategory 101, the same as alert 56, so it appears among that alert's
		// matching ads.
		Phone.ad("7", "Honda City 2008", "101", "asha@example.com", "adtype:offer");
		Phone.logIn("ravi@example.com", "secret1");
	}

	@Test
	public void alertsInPagesAndTheAdsMatchingOne() throws Exception {
		Phone.select("Alerts");
		Phone.waitFor(LannovelAlertPage.class);
		Phone.select("Manage Alerts");
		Phone.waitForText("View More Alerts");
		assertTrue(Phone.texts().containsAll(Arrays.asList("Flats alert 1", "Flats alert 5")));
		Phone.select("View More Alerts");
		Phone.waitForText("Used Cars in Mumbai");
		assertEquals(false, Phone.texts().contains("Someone else's alert"));

		Phone.select("Used Cars in Mumbai");
		Phone.waitFor(LannovelViewOrDeleteAlerts.class);
		Phone.select("View Matching Ads");
		Phone.waitFor(LannovelResultsForCreateAlerts.class);
		assertTrue(Phone.texts().contains("Honda City 2008"));
		Phone.select("Menu");
	}

	@Test
	public void refusedPasswordShowsTheLoginAgain() throws Exception {
		// The phone still sends secret1, so Manage Alerts is refused and the login error screen
		// shows the server's message.
		Phone.server.users.get("ravi@example.com").password = "changed";
		Phone.select("Alerts");
		Phone.waitFor(LannovelAlertPage.class);
		Phone.select("Manage Alerts");
		Phone.waitFor(LannovelErrorLogin.class);
		Phone.waitForText("The Email ID and Password entered do not match. Please check your login details or click the "
				+ "Create / Forgot Password button.");
	}
}
