/*
 * Logs in from the main menu, then restarts the opening flow with the stored login, then logs out,
 * checking the settings store after each step. Name order runs the tests in that sequence, and
 * each relies on the state the last one left.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServer;

import com.lannovel.ui.LannovelFirstScreen;
import com.lannovel.ui.LannovelLoginPage;
import com.lannovel.ui.LannovelOpenAnim;
import com.lannovel.ui.LannovelResultsForFavouriteAds;
import com.lannovel.ui.LannovelSuccessErrorMessage;
import com.lannovel.util.Constants;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 18 and 21: log in, with the checks and a refused password, then log out. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		ApiServer.User user = new ApiServer.User();
		user.email = "ravi@example.com";
		user.password = "secret1";
		// The server knows ravi with secret1, while the phone's first-run details are asha's.
		Phone.server.users.put(user.email, user);
	}

	private static void refused(String message) throws Exception {
		Phone.select("Login");
		Phone.waitFor(LannovelSuccessErrorMessage.class);
		Phone.waitForText(message);
		Phone.press("SOFT2");
		Phone.waitFor(LannovelLoginPage.class);
	}

	@Test
	public void logInChecksTheFieldsAndStoresThePassword() throws Exception {
		Phone.select("Login");
		Phone.waitFor(LannovelLoginPage.class);
		Phone.type("Enter Email-ID", "");
		refused("Please enter the email-id.");
		// Typed with a capital R, the email is stored in lower case and replaces asha's, while her
		// mobile and city remain.
		Phone.type("Enter Email-ID", "Ravi@example.com");
		refused("Please enter the password.");
		Phone.type("Enter Password", "wrong");
		refused("The Email ID and Password entered do not match. Please check your login details or click the "
				+ "Create / Forgot Password button.");
		Phone.type("Enter Password", "secret1");
		Phone.select("Login");
		Phone.waitFor(LannovelFirstScreen.class);
		assertTrue(Phone.texts().contains("Logout"));
		assertEquals(Arrays.asList("ravi@example.com", "9876543210", "1", "Mumbai", "secret1"),
				Phone.store(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS));
	}

	@Test
	public void logInThenTheNextStartSendsThePasswordInABody() throws Exception {
		Phone.queries.clear();
		// Clearing the queries first limits the check to this start's requests. A logged-in start
		// lands on the favourite ads results, and no query may name the password.
		new LannovelOpenAnim("open").startAnimation();
		Phone.waitFor(LannovelResultsForFavouriteAds.class);
		assertTrue(Phone.queries.toString(), Phone.queries.size() > 0 && !Phone.queries.toString().contains("password"));
		Phone.select("Menu");
		Phone.waitFor(LannovelFirstScreen.class);
	}

	@Test
	public void logOutDropsThePassword() throws Exception {
		Phone.select("Logout");
		Phone.waitForText("Login");
		// Logging out removes the password record and leaves the four first-run values.
		assertEquals(Arrays.asList("ravi@example.com", "9876543210", "1", "Mumbai"),
				Phone.store(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS));
	}
}
