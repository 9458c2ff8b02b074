/*
 * Fills the first-run form step by step, checking that each missing or wrong field is refused with
 * its own message, before Save stores the details and opens the alert sign-up.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;

import com.lannovel.core.LannovelMidlet;
import com.lannovel.ui.LannovelAlertSignup;
import com.lannovel.ui.LannovelNonLogin;
import com.lannovel.ui.LannovelSuccessErrorMessage;
import com.lannovel.util.Constants;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 1: the first-run form checks its fields, stores them and goes on to the alert sign-up. */
public class FirstRunTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	/**
	 * Presses Save expecting a refusal, then dismisses the message and returns to the form so the
	 * next field can be typed.
	 */
	private static void refused(String message) throws Exception {
		Phone.select("Save");
		Phone.waitFor(LannovelSuccessErrorMessage.class);
		Phone.waitForText(message);
		Phone.press("SOFT2");
		Phone.waitFor(LannovelNonLogin.class);
	}

	@Test
	public void checksTheFieldsThenStoresThem() throws Exception {
		Phone.waitFor(LannovelNonLogin.class);
		refused("Please enter the email-id.");
		Phone.type("Enter Email-ID", "asha@example.com");
		// Five digits are refused, since the number must have ten.
		Phone.type("Mobile No", "98765");
		refused("Mobile number should be 10 digit");
		Phone.type("Mobile No", "9876543210");
		refused("Please select the City");
		Phone.choose("City", "Delhi");
		Phone.waitFor(LannovelNonLogin.class);
		Phone.select("Save");

		Phone.waitFor(LannovelAlertSignup.class);
		// The settings store lists the email, the mobile, then two city values, and the MIDlet's
		// in-memory details name Delhi too.
		assertEquals(Arrays.asList("asha@example.com", "9876543210", "2", "Delhi"),
				Phone.store(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS));
		assertEquals("Delhi", LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityName());
	}
}
