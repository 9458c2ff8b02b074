/*
 * Logs in once in the setup. The test then changes the password on the server, so the stored one
 * is refused on the next request that needs it.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;

import com.lannovel.core.LannovelMidlet;
import com.lannovel.ui.LannovelErrorLogin;
import com.lannovel.ui.LannovelFirstScreen;
import com.lannovel.util.Constants;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 21: when the server refuses the stored password, logging in again stores the new one. */
public class RefusedPasswordTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
		Phone.logIn("ravi@example.com", "secret1");
	}

	@Test
	public void loggingInAgainStoresTheTypedPassword() throws Exception {
		Phone.server.users.get("ravi@example.com").password = "secret2";
		Phone.select("Favourite Ads");
		Phone.waitFor(LannovelErrorLogin.class);
		Phone.type("Enter Password", "secret2");
		Phone.select("Login");
		Phone.waitFor(LannovelFirstScreen.class);
		assertEquals("secret2", LannovelMidlet.MIDLET.nonLoginDetails.getPassword());
		// The settings store must now hold email, mobile, city id, city name and the new password,
		// in that order.
		assertEquals(Arrays.asList("ravi@example.com", "9876543210", "1", "Mumbai", "secret2"),
				Phone.store(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS));
	}
}
