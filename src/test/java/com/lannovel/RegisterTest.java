/*
 * Fills the registration form with passwords that do not match and checks the refusal. It then
 * corrects the confirmation, registers, and checks the user the server kept.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannovel.ui.LannovelFirstScreen;
import com.lannovel.ui.LannovelLoginPage;
import com.lannovel.ui.LannovelLoginRegister;
import com.lannovel.ui.LannovelSuccessErrorMessage;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 19: register, which refuses passwords that do not match, then logs the user in. */
public class RegisterTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
	}

	@Test
	public void registerRefusesPasswordsThatDoNotMatchThenLogsIn() throws Exception {
		Phone.select("Login");
		Phone.waitFor(LannovelLoginPage.class);
		Phone.select("Register");
		Phone.waitFor(LannovelLoginRegister.class);
		// The mixed case matters: the user is looked up below under the lower-case address.
		Phone.type("Enter Email-ID", "Meera@example.com");
		// The '&' checks that the password reaches the server unchanged.
		Phone.type("Create / Enter Password", "pass&123");
		Phone.type("Confirm Password", "pass124");
		Phone.type("Mobile No", "9988776655");
		Phone.choose("City", "Delhi");
		Phone.waitFor(LannovelLoginRegister.class);
		Phone.choose("Locality", "Saket");
		Phone.waitFor(LannovelLoginRegister.class);
		Phone.select("Register");
		Phone.waitForText("The Passwords entered do not match. Please check the same.");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelLoginRegister.class);
		Phone.type("Confirm Password", "pass&123");
		Phone.select("Register");

		Phone.waitFor(LannovelSuccessErrorMessage.class);
		Phone.waitForText("Thank you for registering with Lannovel");
		Phone.press("SOFT2");
		Phone.waitFor(LannovelFirstScreen.class);
		// A Logout entry on the main menu shows that the new user is logged in.
		assertTrue(Phone.texts().contains("Logout"));
		assertEquals("pass&123", Phone.server.users.get("meera@example.com").password);
		// The chosen city, Delhi, must reach the server as its id, 2 in the reference data.
		assertEquals("2", Phone.server.users.get("meera@example.com").cityId);
	}
}
