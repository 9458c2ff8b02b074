/*
 * Lists ravi's ads in Manage Ads across two pages, then changes his password on the server so that
 * the next page request is refused.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannovel.ui.LannovelAdspage;
import com.lannovel.ui.LannovelErrorLogin;
import com.lannovel.ui.LannovelManageAdsResults;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 14: a logged-in user's ads, in pages; a refused password shows the login screen. */
public class ManageAdsTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		for (int i = 1; i <= 6; i++) {
			// Six of ravi's ads fill a page of five and spill one onto a second page; asha's ad
			// must never show.
			Phone.ad("1" + i, "My car " + i, "101", "ravi@example.com", "");
		}
		Phone.ad("20", "Someone else's car", "101", "asha@example.com", "");
		Phone.logIn("ravi@example.com", "secret1");
	}

	@Test
	public void myAdsInPagesThenARefusedPassword() throws Exception {
		Phone.select("Ads");
		Phone.waitFor(LannovelAdspage.class);
		Phone.select("Manage Ads");
		Phone.waitFor(LannovelManageAdsResults.class);
		assertTrue(Phone.texts().containsAll(Arrays.asList("My car 1", "My car 5", "View More Ads")));
		assertEquals(false, Phone.texts().contains("Someone else's car"));
		Phone.select("View More Ads");
		Phone.waitForText("My car 6");

		// SOFT2 returns to the first page, from which View More Ads sends a new request with the
		// stale password.
		Phone.press("SOFT2");
		Phone.waitForText("My car 1");
		Phone.server.users.get("ravi@example.com").password = "changed";
		Phone.select("View More Ads");
		Phone.waitFor(LannovelErrorLogin.class);
	}
}
