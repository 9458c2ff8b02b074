/*
 * Requests a temporary password for asha from the login page, then logs in with the password the
 * server now holds for her and checks that it is stored.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannovel.ui.LannovelErrorLogin;
import com.lannovel.ui.LannovelFirstScreen;
import com.lannovel.ui.LannovelForgotPassword;
import com.lannovel.ui.LannovelLoginPage;
import com.lannovel.util.Constants;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 20: create or forgot password; the password that the server gives logs in. */
public class ForgotPasswordTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
	}

	@Test
	public void theTemporaryPasswordLogsIn() throws Exception {
		// The server is given an alert with asha's email before the request; the user record read
		// after Submit is made by the server, not by the test.
		Phone.server.alerts.put("1", new apiserver.ApiServer.Alert());
		Phone.server.alerts.get("1").email = "asha@example.com";
		Phone.select("Login");
		Phone.waitFor(LannovelLoginPage.class);
		Phone.select("Create / Forgot Password");
		Phone.waitFor(LannovelForgotPassword.class);
		Phone.type("Enter Email-ID", "asha@example.com");
		Phone.select("Submit");
		Phone.waitFor(LannovelErrorLogin.class);
		Phone.waitForText("Your temporary password has been emailed and SMS to you.");

		// The password is read from the server's user record because the phone only says that it
		// was sent.
		String password = Phone.server.users.get("asha@example.com").password;
		Phone.type("Enter Password", password);
		Phone.select("Login");
		Phone.waitFor(LannovelFirstScreen.class);
		assertTrue(Phone.texts().contains("Logout"));
		// The password is the fifth stored setting, after the four first-run values.
		assertEquals(password, Phone.store(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS).elementAt(4));
	}
}
