/*
 * Checks that a fresh phone opens the first-run details form and that its City list offers Select
 * plus the cities from the server's reference data.
 */
package com.lannovel;

import static org.junit.Assert.assertTrue;

import com.lannovel.ui.LannovelNonLogin;

import org.junit.BeforeClass;
import org.junit.Test;

public class FirstStartTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	@Test
	public void firstStartShowsTheDetailsFormWithTheServersCities() throws Exception {
		Phone.waitFor(LannovelNonLogin.class);
		Phone.select("City");
		Phone.waitForText("Delhi");
		assertTrue(Phone.texts().containsAll(java.util.Arrays.asList("Select", "Mumbai", "Delhi", "Bangalore")));
	}
}
