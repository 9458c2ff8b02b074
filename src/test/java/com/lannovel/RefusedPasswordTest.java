package com.lannovel;

import static org.junit.Assert.assertEquals;

import apiserver.ApiServer;

import com.lannovel.core.LannovelMidlet;
import com.lannovel.ui.LannovelErrorLogin;
import com.lannovel.ui.LannovelFirstScreen;
import com.lannovel.ui.LannovelLoginPage;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 21: when the server refuses the stored password, logging in again stores the new one. */
public class RefusedPasswordTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
		ApiServer.User user = new ApiServer.User();
		user.email = "ravi@example.com";
		user.password = "secret1";
		Phone.server.users.put(user.email, user);
		Phone.firstRun("asha@example.com", "9876543210", "Mumbai");
		Phone.toMenu();
		Phone.select("Login");
		Phone.waitFor(LannovelLoginPage.class);
		Phone.type("Enter Email-ID", "ravi@example.com");
		Phone.type("Enter Password", "secret1");
		Phone.select("Login");
		Phone.waitFor(LannovelFirstScreen.class);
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
		assertEquals(Arrays.asList("ravi@example.com", "9876543210", "1", "Mumbai", "secret2"),
				Phone.store("QuikrNonLoginORLoginSettings7"));
	}
}
