/*
 * Checks Favourite Ads, which lists the ads matching the alerts the phone keeps, first without a
 * login and then as a logged-in user. The tests run in name order because the second logs in from
 * the main menu that the first returns to.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannovel.ui.LannovelErrorLogin;
import com.lannovel.ui.LannovelFirstScreen;
import com.lannovel.ui.LannovelResultsForFavouriteAds;
import com.lannovel.util.Constants;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job 2: the ads that match your alerts, in pages, across categories; then logged in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FavouriteAdsTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		// Alerts 51 and 52 belong to asha, the first-run user, and are also kept on the phone;
		// alert 53 is ravi's and exists only on the server.
		Phone.alert("51", "asha@example.com", "101", "Used Cars in Mumbai");
		Phone.alert("52", "asha@example.com", "201", "Flats for Rent in Mumbai");
		Phone.alert("53", "ravi@example.com", "201", "Flats for Rent in Mumbai");
		for (int i = 1; i <= 6; i++) {
			Phone.ad("1" + i, "Car " + i, "101", "seller@example.com", "");
		}
		for (int i = 1; i <= 5; i++) {
			Phone.ad("2" + i, "Flat " + i, "201", "seller@example.com", "");
		}
		// Each record holds a metacategory, an alert id, the seed that Phone.alert makes for it
		// and the alert title.
		Phone.keep(Constants.RMS_ALERTS_INFO, "10!51!seed51!Used Cars in Mumbai!", "20!52!seed52!Flats for Rent in Mumbai!");
	}

	@Test
	public void a_favouritesInPagesAndByCategory() throws Exception {
		Phone.select("Favourite Ads");
		// The test expects pages of five with the flats first: Flat 5 to Flat 1 on the first page,
		// then Car 6 on the next.
		Phone.waitForText("View More Ads");
		assertTrue(Phone.texts().containsAll(Arrays.asList("Flat 5", "Flat 1")));
		Phone.select("View More Ads");
		Phone.waitForText("Car 6");
		assertEquals(false, Phone.texts().contains("Flat 5"));

		// Narrowed to Cars, the six cars split as Car 6 to Car 2, then Car 1 alone.
		Phone.choose("Alerts across Categories", "Cars");
		Phone.waitForText("Car 2");
		assertEquals(false, Phone.texts().contains("Flat 5"));
		Phone.select("View More Ads");
		Phone.waitForText("Car 1");
		assertEquals(false, Phone.texts().contains("Car 2"));
		assertEquals(false, Phone.texts().contains("Flat 1"));
		Phone.select("Menu");
		Phone.waitFor(LannovelFirstScreen.class);
	}

	@Test
	public void b_loggedInTheUsersAlertsAndARefusedPassword() throws Exception {
		Phone.logIn("ravi@example.com", "secret1");
		Phone.select("Favourite Ads");
		Phone.waitFor(LannovelResultsForFavouriteAds.class);
		Phone.waitForText("Flat 5");
		assertEquals(false, Phone.texts().contains("Car 6"));

		// Changing the password on the server makes the phone's stored one stale, so the next
		// request is refused and the login error screen shows. No request query of the whole class
		// may carry the password.
		Phone.server.users.get("ravi@example.com").password = "changed";
		Phone.choose("Alerts across Categories", "Real Estate");
		Phone.waitFor(LannovelErrorLogin.class);
		assertEquals(false, Phone.queries.toString().contains("password"));
	}
}
