/*
 * Saves new settings, then replays the app's opening to check they are read back from the store.
 * It also fills the local alert and ad stores and checks that Reset empties them.
 */
package com.lannovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannovel.core.LannovelMidlet;
import com.lannovel.ui.LannovelAlertSignup;
import com.lannovel.ui.LannovelFirstScreen;
import com.lannovel.ui.LannovelNonLoginSettingstPage;
import com.lannovel.ui.LannovelOpenAnim;
import com.lannovel.ui.LannovelSuccessErrorMessage;
import com.lannovel.util.Constants;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 22 and 23: the settings are saved and read back at the next start; Reset empties the local stores. */
public class SettingsTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startAtMenu();
	}

	@Test
	public void newMobileAndCityAreSavedAndReadBackAtTheNextStart() throws Exception {
		Phone.select("Settings");
		Phone.waitFor(LannovelNonLoginSettingstPage.class);
		Phone.type("Mobile No", "9123456789");
		Phone.choose("City", "Bangalore");
		Phone.waitFor(LannovelNonLoginSettingstPage.class);
		Phone.select("Save");
		Phone.waitFor(LannovelFirstScreen.class);
		// Without a login the record holds email, mobile, city id and city name, and no password.
		assertEquals(Arrays.asList("asha@example.com", "9123456789", "3", "Bangalore"),
				Phone.store(Constants.RMS_NON_LOGIN_OR_LOGIN_SETTINGS));

		// Clearing the in-memory settings and replaying the opening makes the app read them from
		// the store again.
		LannovelMidlet.MIDLET.nonLoginDetails = null;
		new LannovelOpenAnim("open").startAnimation();
		Phone.waitFor(LannovelAlertSignup.class);
		assertEquals("9123456789", LannovelMidlet.MIDLET.nonLoginDetails.getMobileNumber());
		assertEquals("3", LannovelMidlet.MIDLET.nonLoginDetails.getCity().getCityID());
		// Returns to the main menu, where the other test expects to start.
		Phone.toMenu();
	}

	@Test
	public void resetEmptiesTheLocalAdsAndAlerts() throws Exception {
		// Records in the '!'-separated form the app writes, so that Reset has something to clear.
		Phone.keep(Constants.RMS_ALERTS_INFO, "10!55!seed55!Used Cars in Mumbai!");
		Phone.keep(Constants.RMS_ADS_INFO, "10!56!seed56!");
		Phone.waitFor(LannovelFirstScreen.class);
		Phone.select("Settings");
		Phone.waitFor(LannovelNonLoginSettingstPage.class);
		Phone.select("Reset");
		Phone.waitFor(LannovelSuccessErrorMessage.class);
		Phone.press("SOFT1");
		Phone.waitFor(LannovelFirstScreen.class);
		// Both stores read as null, which Phone.store gives for an empty store.
		assertNull(Phone.store(Constants.RMS_ALERTS_INFO));
		assertNull(Phone.store(Constants.RMS_ADS_INFO));
	}
}
